/*
 * A Runnable that plays the activity's videoFile, reading the field at run time rather than when
 * the runnable is created.
 */
package com.elreria.android.hey.ui.broadcast;

class PlayStartRunnable implements Runnable {

    final BroadcastPlayActivity activity;

    PlayStartRunnable(BroadcastPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.playVideo(activity.videoFile);
    }
}
