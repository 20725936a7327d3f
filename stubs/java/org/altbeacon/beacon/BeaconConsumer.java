// Stand-in for the AltBeacon library's service client (a Service or Activity of the app).
package org.altbeacon.beacon;

public interface BeaconConsumer {
    void onBeaconServiceConnect();
}
