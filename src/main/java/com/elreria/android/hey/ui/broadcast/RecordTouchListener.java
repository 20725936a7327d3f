/*
 * Implements press-and-hold recording on the capture button. Pressing sets switchLocked and starts
 * a clip. Releasing over the button keeps the clip; releasing elsewhere, or a cancelled gesture,
 * discards it. Nothing happens once a recording is finished, and the listener returns false in
 * every case, so the view's own touch handling still runs.
 */
package com.elreria.android.hey.ui.broadcast;

import android.view.MotionEvent;
import android.view.View;

import com.elreria.android.hey.util.ViewUtils;

class RecordTouchListener implements View.OnTouchListener {
    final VideoRecordActivity activity;

    RecordTouchListener(VideoRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!activity.recordingFinished) {
            // Coordinates are relative to the touched view and are used for the hit tests on
            // btnCapture.
            final float x = event.getX();
            final float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    activity.switchLocked = true;
                    activity.startRecording();
                    break;
                case MotionEvent.ACTION_UP:
                    activity.setDeleteTipVisible(true);
                    // If the limit was already reached, ProgressUpdater has already stopped the
                    // recording, so releasing only resets the tip and switchLocked.
                    activity.switchLocked = false;
                    // released before the limit: keep the clip only when released over the button
                    if (activity.elapsedTicks < VideoRecordActivity.maxRecordDuration) {
                        if (ViewUtils.isPointInside(activity.btnCapture, x, y)) {
                            activity.stopRecording();
                        } else {
                            activity.discardRecording();
                        }
                    }

                    break;
                case MotionEvent.ACTION_CANCEL:
                    activity.setDeleteTipVisible(true);
                    activity.discardRecording();
                    activity.switchLocked = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // While the finger moves, the delete tip's visibility follows whether it is
                    // still over the button.
                    activity.setDeleteTipVisible(ViewUtils.isPointInside(activity.btnCapture, x, y));
                    break;
            }
            return false;
        }
        return false;
    }
}
