/*
 * Shows city search results in PickCityActivity and hides its progress indicator after both
 * success and failure.
 */
package com.elreria.android.hey.ui.profile;

import com.elreria.android.hey.logic.city.CityByIdCallback;
import com.elreria.android.hey.modle.HeyCityInfo;
import com.elreria.android.hey.util.ToastUtil;

import java.util.List;

class CitySearchCallback implements CityByIdCallback {

    final PickCityActivity activity;

    CitySearchCallback(PickCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCityLoaded(List<HeyCityInfo> result) {
        // Both branches pass the list to showCities, so a null or empty result still replaces the
        // shown cities. Only the empty case adds a no-match toast.
        if (result != null && result.size() > 0) {
            activity.showCities(result);
        } else {
            activity.showCities(result);
            ToastUtil.showToast("没有搜索到匹配的结果");
        }
        activity.hideProgress();
    }

    @Override
    public void onFailure(String error) {
        ToastUtil.showToast(error);
        activity.hideProgress();
    }

}
