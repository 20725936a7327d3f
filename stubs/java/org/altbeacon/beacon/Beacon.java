// Stand-in for the AltBeacon library's sighted beacon: its three identifiers, signal and distance.
package org.altbeacon.beacon;

public class Beacon {
    private final Identifier id1, id2, id3;
    private final int rssi;
    private final double distance;

    Beacon(Identifier id1, Identifier id2, Identifier id3, int rssi, double distance) {
        this.id1 = id1;
        this.id2 = id2;
        this.id3 = id3;
        this.rssi = rssi;
        this.distance = distance;
    }

    public Identifier getId1() {
        return id1;
    }

    public Identifier getId2() {
        return id2;
    }

    public Identifier getId3() {
        return id3;
    }

    public int getRssi() {
        return rssi;
    }

    /**
     * Distance is fixed here; AltBeacon estimates it from RSSI and transmit power.
     */
    public double getDistance() {
        return distance;
    }
}
