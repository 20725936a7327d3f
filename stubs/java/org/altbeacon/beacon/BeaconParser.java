// Stand-in for the AltBeacon library's advertisement layout. No radio packets are parsed here (the
// beacons in range are given whole, see BeaconManager), so the layout has nothing to read.
package org.altbeacon.beacon;

public class BeaconParser {
    public BeaconParser setBeaconLayout(String layout) {
        return this;
    }
}
