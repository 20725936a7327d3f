// Stand-in for the Baidu map SDK's screen/coordinate projection: a flat projection around the map's
// centre, 256 * 2^zoom pixels per 360 degrees, the centre at the middle of the view.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {
    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    static double pixelsPerDegree(float zoom) {
        return 256 * Math.pow(2, zoom) / 360;
    }

    /** Null while the map has no centre. */
    public LatLng fromScreenLocation(Point point) {
        LatLng target = map.target;
        if (target == null || point == null) {
            return null;
        }
        Point centre = map.centreOnScreen();
        double ppd = pixelsPerDegree(map.zoom);
        return new LatLng(target.latitude - (point.y - centre.y) / ppd,
                target.longitude + (point.x - centre.x) / ppd);
    }

    Point toScreenLocation(LatLng latLng) {
        Point centre = map.centreOnScreen();
        double ppd = pixelsPerDegree(map.zoom);
        return new Point((int) Math.round(centre.x + (latLng.longitude - map.target.longitude) * ppd),
                (int) Math.round(centre.y - (latLng.latitude - map.target.latitude) * ppd));
    }
}
