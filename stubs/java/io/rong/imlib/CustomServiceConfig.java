// Stand-in for the IM SDK's io.rong.imlib.CustomServiceConfig: what a customer-service session
// reports when it starts.
package io.rong.imlib;

public class CustomServiceConfig {
    public boolean isBlack;
    public String msg;
    public boolean robotSessionNoEva;
}
