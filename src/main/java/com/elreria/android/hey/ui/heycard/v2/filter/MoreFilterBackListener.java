/*
 * Closes the filter list screen when its back icon is tapped, without setting a result.
 */
package com.elreria.android.hey.ui.heycard.v2.filter;

import android.view.View;

class MoreFilterBackListener implements View.OnClickListener {
    final MoreFilterActivity activity;

    MoreFilterBackListener(MoreFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
