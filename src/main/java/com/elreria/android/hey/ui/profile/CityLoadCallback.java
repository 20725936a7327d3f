/*
 * Forwards a loaded city list to PickCityActivity. On failure it shows the error text in a toast
 * instead. Either way the progress dialog is dismissed, so it does not stay open after a response.
 */
package com.elreria.android.hey.ui.profile;

import com.elreria.android.hey.logic.city.CityListCallback;
import com.elreria.android.hey.modle.HeyCityInfo;
import com.elreria.android.hey.util.ToastUtil;

import java.util.List;

class CityLoadCallback implements CityListCallback {

    final PickCityActivity activity;

    CityLoadCallback(PickCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCitiesLoaded(List<HeyCityInfo> result) {
        activity.onCitiesLoaded(result);
        activity.dismissProgressDialog();
    }

    @Override
    public void onFailure(String error) {
        ToastUtil.showToast("error = " + error);
        activity.dismissProgressDialog();
    }

}
