// Part of the stand-in for the Baidu location, map and search SDKs: what the stand-in knows of the
// world, read from system properties each time it is asked (so a test can change them between
// requests, and the app's start command can pass them with -D):
//   stub.location.latitude, stub.location.longitude  the device's fix; without both there is no fix
//   stub.location.address   the fix's address text (getAddrStr)
//   stub.location.city      its city (getCity)
//   stub.location.district, stub.location.street  its address parts (getAddress())
//   stub.places             named places, "name|address|latitude|longitude" entries joined by ';'
// LocationClient delivers the fix; GeoCoder and PoiSearch answer from the fix and the named places.
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

public final class Places {
    /** A known point: the fix (named by its address) or a named place. */
    public static final class Place {
        public final String name, address, city, district, street;
        public final double latitude, longitude;

        Place(String name, String address, String city, String district, String street,
              double latitude, double longitude) {
            this.name = name;
            this.address = address;
            this.city = city;
            this.district = district;
            this.street = street;
            this.latitude = latitude;
            this.longitude = longitude;
        }

        /** Great-circle distance in metres. */
        public double distanceTo(double lat, double lng) {
            double p1 = Math.toRadians(latitude), p2 = Math.toRadians(lat);
            double dp = p2 - p1, dl = Math.toRadians(lng - longitude);
            double a = Math.sin(dp / 2) * Math.sin(dp / 2)
                    + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
            return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        }
    }

    private Places() {
    }

    /** The device's fix, or null when its coordinates are not set. */
    public static Place fix() {
        String lat = System.getProperty("stub.location.latitude");
        String lng = System.getProperty("stub.location.longitude");
        if (lat == null || lng == null) {
            return null;
        }
        String address = System.getProperty("stub.location.address");
        String street = System.getProperty("stub.location.street");
        return new Place(address, address, System.getProperty("stub.location.city"),
                System.getProperty("stub.location.district", ""), street != null ? street : address,
                Double.parseDouble(lat.trim()), Double.parseDouble(lng.trim()));
    }

    /** The named places; an address alone fills the street, with an empty district. */
    public static List<Place> named() {
        List<Place> places = new ArrayList<Place>();
        String all = System.getProperty("stub.places", "");
        for (String entry : all.split(";")) {
            String[] f = entry.split("\\|");
            if (f.length == 4) {
                places.add(new Place(f[0].trim(), f[1].trim(), null, "", f[1].trim(),
                        Double.parseDouble(f[2].trim()), Double.parseDouble(f[3].trim())));
            }
        }
        return places;
    }
}
