/*
 * Closes the preview when the finish control is tapped, by calling finishWithResult with the OK
 * result code.
 */
package com.elreria.android.hey.view.multichosen;

import android.view.View;

class PreviewFinishListener implements View.OnClickListener {

    PreviewFinishListener(PreviewImageActivity2 previewimageactivity) {
        activity = previewimageactivity;
    }

    final PreviewImageActivity2 activity;

    public void onClick(View view) {
        activity.finishWithResult(activity.RESULT_OK);
    }
}
