package com.elreria.android.hey.modle;

import com.b.a.a.a.b_2;
import com.b.a.a.a.e;
import com.b.a.a.a.h;
import com.b.a.a.a.i;
import java.io.Serializable;

/**
 * A city of the bundled city database (columns id, name, latitude, longitude); type and time come only from the server.
 */
@h(a = "city")
public class HeyCityInfo implements Serializable {
    private static final long serialVersionUID = 4013164412490536981L;
    @e(a = "id")
    private Integer city_id;
    @b_2(a = "name")
    private String city_name;
    @b_2(a = "latitude")
    private double latitude;
    @b_2(a = "longitude")
    private double longitude;
    @i
    private String type;
    @i
    private String time;

    public HeyCityInfo() {
    }

    /**
     * A place the phone has been, as the GPS report sends it.
     */
    public HeyCityInfo(double latitude, double longitude, String time) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.time = time;
    }

    public Integer getCity_id() {
        return city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }
}
