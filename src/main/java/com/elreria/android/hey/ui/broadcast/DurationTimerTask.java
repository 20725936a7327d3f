/*
 * Playback progress tick: it runs on the Timer's own thread and posts a DurationUpdater to the
 * activity handler, so the view work happens on the handler's thread.
 */
package com.elreria.android.hey.ui.broadcast;

import java.util.TimerTask;

class DurationTimerTask extends TimerTask {
    final VideoRecordActivity.VideoPlaybackSurfaceCallback timerOwner;
    /**
     * Clip length, used as the divisor for the progress bar width.
     */
    final int duration;

    DurationTimerTask(VideoRecordActivity.VideoPlaybackSurfaceCallback timerOwner, int duration) {
        this.timerOwner = timerOwner;
        this.duration = duration;
    }

    @Override
    public void run() {
        timerOwner.activity.handler.post(new DurationUpdater(this));
    }
}
