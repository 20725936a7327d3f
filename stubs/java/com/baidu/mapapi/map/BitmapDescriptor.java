// Stand-in for the Baidu map SDK's marker image: here a drawable resource the map view draws.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
