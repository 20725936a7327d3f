/*
 * Tells the sender of an image message whether it went out or failed, and why.
 */
package com.elreria.android.hey.logic.request;

public interface ImageSendCallback {
    void onSuccess();
    void onError(String error);
}
