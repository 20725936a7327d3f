/*
 * GPS variant of HeyBaseOpenIdInfo. The constructor fixes type to 1, and the class adds a float
 * distance that toString prints with the inherited around_open_id, lat and lng.
 */
package com.elreria.android.hey.modle;

import java.io.Serializable;

/**
 * GPS openID
 */
public class HeyGpsOpenIdInfo extends HeyBaseOpenIdInfo implements Serializable {
	private static final long serialVersionUID = 7771901785652922971L;

	private float distance;

	public HeyGpsOpenIdInfo(){
		setType(1);
	}
	
    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

	@Override
	public String toString() {
		return "HeyGpsOpenIdInfo{" +
				"around_open_id='" + super.getAround_open_id() + '\'' +
				", lat=" + super.getLat() +
				", lng=" + super.getLng() +
				", distance=" + distance +
				'}';
	}
}
