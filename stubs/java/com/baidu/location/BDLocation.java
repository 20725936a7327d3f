// Stand-in for the Baidu location SDK's fix. LocationClient fills it from the settings described
// in LocationClient; a failed fix has latitude and longitude Double.MIN_VALUE, as the SDK reports.
package com.baidu.location;

/**
 * Holds one fix, which LocationClient builds with the type, coordinates, time and, when asked, the
 * address parts; a fix without an address keeps null text and an empty Address, and the radius,
 * speed, satellite, altitude, direction and operator getters always return 0.
 */
public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;
    private int locType = TypeCriteriaException;
    private String addrStr;
    private String city;
    private Address address = new Address(null, null);
    private String time;

    public BDLocation() {
    }

    BDLocation(int locType, double latitude, double longitude, String time) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.time = time;
    }

    void setAddress(String addrStr, String city, String district, String street) {
        this.addrStr = addrStr;
        this.city = city;
        this.address = new Address(district, street);
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public Address getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    /** No accuracy is known here. */
    public float getRadius() {
        return 0f;
    }

    public int getLocType() {
        return locType;
    }

    public String getTime() {
        return time;
    }

    /** Speed, satellites, altitude, direction and operator are not measured here: all 0. */
    public float getSpeed() {
        return 0f;
    }

    public int getSatelliteNumber() {
        return 0;
    }

    public double getAltitude() {
        return 0d;
    }

    public float getDirection() {
        return 0f;
    }

    public int getOperators() {
        return 0;
    }

    @Override
    public String toString() {
        return "BDLocation{type=" + locType + ", lat=" + latitude + ", lng=" + longitude
                + ", addr=" + addrStr + ", city=" + city + ", time=" + time + "}";
    }
}
