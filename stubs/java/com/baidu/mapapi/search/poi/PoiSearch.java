// Stand-in for the Baidu search SDK's POI search (a cloud service). It searches the named places the
// stand-in knows (com.baidu.location.Places: stub.places): those whose name or address holds the
// keyword and, when a city is given, whose address names that city, in the order given, 10 a page
// (pageNum counts from 0). No match on the page answers RESULT_NOT_FOUND. Answers arrive on the
// main thread.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.Places;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private static final int PAGE_SIZE = 10;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        final PoiResult result = answer(option);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    private static PoiResult answer(PoiCitySearchOption option) {
        String city = option.city == null ? "" : option.city.replaceAll("市$", "");
        List<PoiInfo> matches = new ArrayList<PoiInfo>();
        for (Places.Place place : Places.named()) {
            boolean hasKeyword = option.keyword != null
                    && (place.name.contains(option.keyword) || place.address.contains(option.keyword));
            if (hasKeyword && place.address.contains(city)) {
                PoiInfo info = new PoiInfo();
                info.name = place.name;
                info.address = place.address;
                info.location = new LatLng(place.latitude, place.longitude);
                matches.add(info);
            }
        }
        PoiResult result = new PoiResult();
        int from = Math.max(option.pageNum, 0) * PAGE_SIZE;
        if (from >= matches.size()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
            return result;
        }
        result.pois = new ArrayList<PoiInfo>(matches.subList(from, Math.min(from + PAGE_SIZE, matches.size())));
        return result;
    }
}
