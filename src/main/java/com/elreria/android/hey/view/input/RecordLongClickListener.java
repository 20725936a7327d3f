/*
 * A long press marks the gesture as a hold and starts the shared recorder; the rest of the UI
 * follows from the recorder's start callback.
 */
package com.elreria.android.hey.view.input;

import android.view.View;

class RecordLongClickListener implements View.OnLongClickListener {
    final AudioRecorderButton button;

    RecordLongClickListener(AudioRecorderButton button) {
        this.button = button;
    }

    @Override
    public boolean onLongClick(View v) {
        // Set before starting, so even if the start fails, ACTION_UP still handles the gesture as
        // a hold and takes the too-short branch.
        button.longClicked = true;
        button.recorder.startRecording();
        return false;
    }
}
