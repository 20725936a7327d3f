/*
 * Sends taps on the detail screen's back icon to onBackPressed, so the back icon and the back key
 * return the same result.
 */
package com.elreria.android.hey.ui.heycard.v2.filter;

import android.view.View;

class FilterDetailBackListener implements View.OnClickListener {

    final FilterDetailActivity activity;

    FilterDetailBackListener(FilterDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
