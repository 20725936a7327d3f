/*
 * Resets the progress bar, then resets and releases the media recorder and locks the camera again.
 */
package com.elreria.android.hey.ui.broadcast;

import com.elreria.android.hey.util.ViewUtils;

class ReleaseRecorderRunnable implements Runnable {
    final VideoRecordActivity activity;

    ReleaseRecorderRunnable(VideoRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ViewUtils.setWidth(activity.loadingBar, 1);
        if (activity.mediaRecorder != null) {
            // Reset comes before release, and the field is nulled afterwards, so a second run
            // skips the teardown.
            activity.mediaRecorder.reset();
            activity.mediaRecorder.release();
            activity.mediaRecorder = null;
        }
        if (activity.camera != null)
            activity.camera.lock();

    }
}
