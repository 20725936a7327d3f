/*
 * Handles the report screen's close button by finishing the activity without submitting.
 */
package com.elreria.android.hey.ui.broadcast;

import android.view.View;

class ReportCloseClickListener implements View.OnClickListener {
    final ReportActivity activity;

    ReportCloseClickListener(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
