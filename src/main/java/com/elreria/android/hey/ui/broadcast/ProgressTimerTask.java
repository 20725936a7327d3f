/*
 * Recording progress tick that runs on the Timer thread and posts a ProgressUpdater to the
 * activity handler for each tick.
 */
package com.elreria.android.hey.ui.broadcast;

import java.util.TimerTask;

/**
 * record progress timer task
 */
class ProgressTimerTask extends TimerTask {
    final VideoRecordActivity activity;

    ProgressTimerTask(VideoRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.post(new ProgressUpdater(this));
    }
}
