// Stand-in for the Baidu search SDK's geocoder (a cloud service). A point is answered from what the
// stand-in knows (com.baidu.location.Places: the fix set in stub.location.* and the places in
// stub.places): the nearest known point within 2 km gives the address and its parts, and the named
// places within 2 km, nearest first, are the nearby POIs. Nothing known near the point, or no point,
// answers RESULT_NOT_FOUND. Answers arrive on the main thread.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.Places;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GeoCoder {
    static final double NEAR_METRES = 2000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final ReverseGeoCodeResult result = answer(option.location);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    private static ReverseGeoCodeResult answer(final LatLng at) {
        ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        if (at == null) {
            return result;
        }
        List<Places.Place> known = new ArrayList<Places.Place>(Places.named());
        Places.Place fix = Places.fix();
        if (fix != null && fix.address != null) {
            known.add(fix);
        }
        Collections.sort(known, new Comparator<Places.Place>() {
            @Override
            public int compare(Places.Place a, Places.Place b) {
                return Double.compare(a.distanceTo(at.latitude, at.longitude),
                        b.distanceTo(at.latitude, at.longitude));
            }
        });
        if (known.isEmpty() || known.get(0).distanceTo(at.latitude, at.longitude) > NEAR_METRES) {
            return result;
        }
        Places.Place nearest = known.get(0);
        result.error = SearchResult.ERRORNO.NO_ERROR;
        result.location = at;
        result.address = nearest.address;
        result.addressDetail.district = nearest.district;
        result.addressDetail.street = nearest.street;
        result.poiList = new ArrayList<PoiInfo>();
        for (Places.Place place : known) {
            if (place != fix && place.distanceTo(at.latitude, at.longitude) <= NEAR_METRES) {
                PoiInfo info = new PoiInfo();
                info.name = place.name;
                info.address = place.address;
                info.location = new LatLng(place.latitude, place.longitude);
                result.poiList.add(info);
            }
        }
        return result;
    }
}
