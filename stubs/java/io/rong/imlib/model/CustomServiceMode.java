// Stand-in for the IM SDK's io.rong.imlib.model.CustomServiceMode: who answers a customer-service
// session.
package io.rong.imlib.model;

public enum CustomServiceMode {
    CUSTOM_SERVICE_MODE_HUMAN, CUSTOM_SERVICE_MODE_HUMAN_FIRST, CUSTOM_SERVICE_MODE_NO_SERVICE
}
