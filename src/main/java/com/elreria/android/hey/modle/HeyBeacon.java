/*
 * Holds one detected beacon: uuid, major/minor, signal strength, estimated distance and
 * notification state. Static helpers search a list of beacons by identity or pick the nearest one.
 * getUrlSuffix builds query parameters from the beacon's ids.
 */
package com.elreria.android.hey.modle;

import java.util.List;

public class HeyBeacon {
    private String location;
    private String uuid;
    private int major, minor, rssi;
    private double distance;
    private boolean isNotified;
    private boolean isExitDelaing;
    private long timeMill;

    public int getMajor() {
        return major;
    }

    public void setMajor(int major) {
        this.major = major;
    }

    public int getMinor() {
        return minor;
    }

    public void setMinor(int minor) {
        this.minor = minor;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }
    
    /**
     * Example: uuid "u", major 1, minor 2 gives "?uuid=u&major=1&minor=2". A minor of -1 or below
     * leaves the minor parameter out, giving "?uuid=u&major=1".
     */
    public String getUrlSuffix(){
    	String suffix = "?uuid=" + uuid + "&major=" + major;
    	if(minor > -1){
    		suffix += "&minor=" + minor;
    	}
    	return suffix;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }
    
    /**
     * Beacons count as equal when major, minor and location match; uuid and signal fields are
     * ignored. This beacon's location must be non-null, or the call throws.
     */
    @Override
    public boolean equals(Object object) {
    	if(object instanceof HeyBeacon	&& this.major == ((HeyBeacon)object).getMajor() 
			&& this.minor == ((HeyBeacon)object).getMinor() 
			&& this.location.equals(((HeyBeacon)object).getLocation())) {
			
    		return true;
    	}
        return false;
    }

    /**
     * Returns the position of the first beacon matching on major, minor and location, the same
     * test as equals, or -1 if none match. Each list entry needs a non-null location.
     */
    public static int index(List<HeyBeacon> beacons, HeyBeacon beacon){
        int idx = -1;
        for(int i = 0; i < beacons.size(); i++){
            HeyBeacon b = beacons.get(i);
            if(b.getMajor() == beacon.getMajor() && b.getMinor() == beacon.getMinor() && b.getLocation().equals(beacon.getLocation())){
                idx = i;
                break;
            }
        }
        return idx;
    }
    /**
     * Unlike index, this matches on uuid rather than location. It returns the beacon itself, or
     * null when nothing matches. Each entry's uuid must be non-null.
     */
    public static HeyBeacon indexOfList(List<HeyBeacon> beacons, String uuId, int major, int minor){
        HeyBeacon b = null;
        for(int i = 0; i < beacons.size(); i++){
             b = beacons.get(i);
            boolean flag = (b.getMajor() == major && b.getMinor() == minor && b.getUuid().equals(uuId));
            if(flag){
                return b;
            }
        }
        return null;
    }

    /**
     * Returns the beacon with the smallest distance, or null for a null or empty list. A tie keeps
     * the earlier one because the comparison is strict: distances [3.0, 1.5, 1.5] pick index 1.
     */
    public static HeyBeacon getLatestBeacon(List<HeyBeacon> beacons){
        if(beacons == null || beacons.size() <= 0){
            return null;
        }
        double distance = beacons.get(0).getDistance();
        int idx = 0;
        for(int i = 1; i < beacons.size(); i++){
            HeyBeacon beacon = beacons.get(i);
            if(beacon.getDistance() < distance){
                distance = beacon.getDistance();
                idx = i;
            }
        }
        return beacons.get(idx);
    }

    public boolean isNotified() {
        return isNotified;
    }

    public void setIsNotified(boolean isNotified) {
        this.isNotified = isNotified;
    }

    public boolean isExitDelaing() {
        return isExitDelaing;
    }

    public void setIsExitDelaing(boolean isExitDelaing) {
        this.isExitDelaing = isExitDelaing;
    }

    public long getTimeMill() {
        return timeMill;
    }

    public void setTimeMill(long timeMill) {
        this.timeMill = timeMill;
    }
}
