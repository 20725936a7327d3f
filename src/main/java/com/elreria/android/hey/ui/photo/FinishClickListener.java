/*
 * Closes PhotoActivity by calling finish when its navigation bar's back icon is clicked.
 */
package com.elreria.android.hey.ui.photo;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final PhotoActivity activity;

    FinishClickListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
