/*
 * Starts PhotoActivity.savePhoto when the navigation bar's save text is clicked.
 */
package com.elreria.android.hey.ui.photo;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
    final PhotoActivity activity;

    SaveClickListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.savePhoto();
    }
}
