/*
 * Routes a click on the viewer's top-bar back icon to PhotoViewerActivity.onBackPressed, so it
 * acts like the system back key.
 */
package com.elreria.android.hey.ui.photo;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final PhotoViewerActivity activity;

    BackClickListener(PhotoViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
