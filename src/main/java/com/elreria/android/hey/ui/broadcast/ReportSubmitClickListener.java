/*
 * Handles the submit button by handing the whole submission to the activity's submitReport.
 */
package com.elreria.android.hey.ui.broadcast;

import android.view.View;

class ReportSubmitClickListener implements View.OnClickListener {
    final ReportActivity activity;

    ReportSubmitClickListener(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitReport();
    }
}
