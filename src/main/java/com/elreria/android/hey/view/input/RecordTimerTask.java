/*
 * Started through TaskRunner by RecordHandler. While the button's recording flag is true, it
 * sleeps 100 ms, adds 0.1 to recordTime and posts message 2 for a volume update, so reset()
 * clearing the flag ends the loop within one tick.
 */
package com.elreria.android.hey.view.input;

class RecordTimerTask implements Runnable {

    final AudioRecorderButton button;

    RecordTimerTask(AudioRecorderButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        while (button.recording) {
            try {
                Thread.sleep(100);
                button.recordTime += 0.1f;
                button.handler.sendEmptyMessage(2);
            } catch (InterruptedException e) {
                // An interrupt is only logged and the loop goes on, so clearing recording is the
                // only way to stop it.
                e.printStackTrace();
            }
        }
    }
}
