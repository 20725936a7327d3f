package com.elreria.android.hey.ui.profile;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches the city list as the user types; an emptied box brings back the picked and hot cities.
 */
class CityTextWatcher implements TextWatcher {

    final PickCityActivity activity;

    CityTextWatcher(PickCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().trim().length() > 0) {
            PickCityActivity.access$5200(activity, s.toString().trim());
        } else {
            activity.refreshCityList();
        }
    }
}
