/*
 * Sends a tap on the preview screen's back control to the activity's normal back handling.
 */
package com.elreria.android.hey.view.multichosen;

import android.view.View;

class PreviewBackListener implements View.OnClickListener {


    final PreviewImageActivity2 activity;

    PreviewBackListener(PreviewImageActivity2 previewimageactivity) {
        activity = previewimageactivity;
    }

    public void onClick(View view) {
        activity.onBackPressed();
    }
}
