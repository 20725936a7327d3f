/*
 * Stores the loaded hot-city list in PickCityActivity.remoteCities without refreshing any view. A
 * failure is only logged under the "hotcity" tag and leaves remoteCities unchanged.
 */
package com.elreria.android.hey.ui.profile;

import android.util.Log;

import com.elreria.android.hey.logic.city.CityListCallback;
import com.elreria.android.hey.modle.HeyCityInfo;

import java.util.List;

class HotCityCallback implements CityListCallback {

    final PickCityActivity activity;

    HotCityCallback(PickCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCitiesLoaded(List<HeyCityInfo> result) {
        activity.remoteCities = result;
    }

    @Override
    public void onFailure(String error) {
        Log.e("hotcity", error);
    }

}
