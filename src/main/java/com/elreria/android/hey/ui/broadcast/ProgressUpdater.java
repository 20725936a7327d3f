/*
 * Advances the recording clock by one timer interval per tick, updates the seconds label and the
 * progress bar, and stops recording once the maximum duration is reached.
 */
package com.elreria.android.hey.ui.broadcast;

import com.elreria.android.hey.util.ViewUtils;

class ProgressUpdater implements Runnable {
    final ProgressTimerTask timerTask;

    ProgressUpdater(ProgressTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public void run() {
        timerTask.activity.elapsedTicks += VideoRecordActivity.timerIntervalMs;
        // The label changes only when the elapsed time falls exactly on a whole second: 3000 gives
        // "0:03" and 12000 gives "0:12".
        if (timerTask.activity.elapsedTicks % 1000 == 0) {
            int sec = timerTask.activity.elapsedTicks / 1000;
            timerTask.activity.textTime.setText(sec < 10 ? "0:0" + sec : "0:" + sec);
        }
        // Bar width is elapsed time over the maximum duration, times the preview width.
        float width = 1.0f * timerTask.activity.elapsedTicks / VideoRecordActivity.maxRecordDuration * timerTask.activity.previewSurfaceView.getWidth();
        ViewUtils.setWidth(timerTask.activity.loadingBar, (int) width);

        // stop automatically once the maximum duration is reached
        if (timerTask.activity.elapsedTicks >= VideoRecordActivity.maxRecordDuration) {
            timerTask.activity.setDeleteTipVisible(true);
            timerTask.activity.stopRecording();
            // The null check covers a timer that has already been cleared; cancelling it stops any
            // further ticks.
            if (timerTask.activity.recordTimer != null) {
                timerTask.activity.recordTimer.cancel();
                timerTask.activity.recordTimer = null;
            }
        }
    }
}
