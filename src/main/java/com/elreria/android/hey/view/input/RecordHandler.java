/*
 * Runs the button's recording UI steps by message code. Code 1, sent when the recorder has
 * started, shows the dialog, sets recording and starts the timer task through TaskRunner. Code 2,
 * sent by the timer each tick, refreshes the volume image with a level from 1 to 7. Code 3, sent
 * 1300 ms after a too-short release, dismisses the dialog.
 */
package com.elreria.android.hey.view.input;

import android.os.Handler;
import android.os.Message;

import com.elreria.android.hey.util.TaskRunner;

class RecordHandler extends Handler {
    final AudioRecorderButton button;

    RecordHandler(AudioRecorderButton button) {
        // The no-argument Handler constructor binds to the Looper of the creating thread.
        super();
        this.button = button;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                button.recorderDialog.show();
                // Must be set before the timer starts, since the timer loop exits as soon as it
                // reads false.
                button.recording = true;
                TaskRunner.start(button.timerTask);
                break;
            case 2:
                button.recorderDialog.setVolume(button.recorder.getVolume(7));
                break;
            case 3:
                button.recorderDialog.dismiss();
                break;
        }
    }
}
