/*
 * Turns place-search results into the activity's poi list. A null or not-found result clears the
 * list. A successful result with places replaces the list with only those that have a location and
 * then refreshes the adapter. Any other error code just shows a "no results" toast. Detail results
 * are ignored.
 */
package com.elreria.android.hey.ui.broadcast;

import android.util.Log;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;

class PoiSearchResultListener implements OnGetPoiSearchResultListener {

    final LocationChooseActivity owner;

    PoiSearchResultListener(LocationChooseActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {

        if (poiResult == null ||
                poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            owner.clearPois();
            return;
        }
        if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
            if (poiResult.getAllPoi() == null || poiResult.getAllPoi().isEmpty()) {
                owner.clearPois();
            } else {
                // If the search field was emptied while the search ran, these results are dropped
                // and the list keeps its old contents.
                if (owner.searchEdit.getText().length() <= 0) return ;
                owner.poiList.clear();
                for (PoiInfo info : poiResult.getAllPoi()) {
                    if (info.location != null) {
                        owner.poiList.add(info);
                        Log.i("--", info.address);
                    }
                }

                // When none of the places has a location, the list is left empty after the clear,
                // so the toast reports no results; the adapter is still refreshed to show the
                // empty list.
                if (owner.poiList.isEmpty()) {
                    owner.showToast("没有搜索到结果");
                }

                owner.adapter.notifyDataSetChanged();
            }
        } else {
            owner.showToast("没有搜索到结果");
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
    }
}
