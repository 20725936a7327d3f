package com.elreria.android.hey.util;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;

public class MapUtil {
    private static final float STREET_ZOOM = 16f;

    /**
     * A map at street level with no location layer.
     */
    public static void initMapView(MapView mapView) {
        BaiduMap map = mapView.getMap();
        map.setMyLocationEnabled(false);
        map.setMapStatus(MapStatusUpdateFactory.zoomTo(STREET_ZOOM));
    }

    /**
     * Centres the map on point at street level; a null point leaves it as it is.
     */
    public static void centerAt(BaiduMap map, LatLng point) {
        if (point != null) {
            map.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(point, STREET_ZOOM));
        }
    }
}
