/*
 * Runs on the activity handler once per playback tick and resizes the loading bar to match the
 * player's position, cancelling the tick task when the activity is finishing or playback state is
 * gone.
 */
package com.elreria.android.hey.ui.broadcast;

import android.util.Log;

import com.elreria.android.hey.util.ViewUtils;

class DurationUpdater implements Runnable {
    final DurationTimerTask timerTask;

    DurationUpdater(DurationTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public void run() {
        if (timerTask.timerOwner.activity.isFinishing()) {
            timerTask.cancel();
        }
        if (timerTask.timerOwner.activity.mediaPlayer != null && timerTask.timerOwner.activity.recordingFinished) {
            Log.i("-- duration", timerTask.timerOwner.activity.mediaPlayer.getCurrentPosition() + "," + timerTask.duration);
            // Width is the played fraction of the preview width: position 1500 of duration 3000 on
            // a 720 px preview gives 360 px; the 1.0f forces float division.
            float width = 1.0f * timerTask.timerOwner.activity.mediaPlayer.getCurrentPosition() / timerTask.duration * timerTask.timerOwner.activity.previewSurfaceView.getWidth();
            ViewUtils.setWidth(timerTask.timerOwner.activity.loadingBar, (int) width);
        } else {
            // With no player or no finished recording, ticking stops and the bar shrinks to 1 px.
            timerTask.cancel();
            ViewUtils.setWidth(timerTask.timerOwner.activity.loadingBar, 1);
        }
    }
}
