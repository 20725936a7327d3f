/*
 * Passes loaded cities to PickCityActivity and dismisses the progress dialog. Unlike
 * CityLoadCallback, a failure only dismisses the dialog and shows the user nothing.
 */
package com.elreria.android.hey.ui.profile;

import com.elreria.android.hey.logic.city.CityListCallback;
import com.elreria.android.hey.modle.HeyCityInfo;

import java.util.List;

class PickCityCallback implements CityListCallback {

    final PickCityActivity activity;

    PickCityCallback(PickCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCitiesLoaded(List<HeyCityInfo> result) {
        activity.onCitiesLoaded(result);
        activity.dismissProgressDialog();
    }

    @Override
    public void onFailure(String error) {
        activity.dismissProgressDialog();
    }

}
