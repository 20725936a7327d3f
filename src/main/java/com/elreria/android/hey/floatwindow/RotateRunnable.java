/*
 * Advances the owner's wedge by 0.2 degrees per tick on the handler's thread. At 360 it resets to
 * 0, stops the rotation timer and calls onRotationEnd if a listener is set, then redraws.
 */
package com.elreria.android.hey.floatwindow;

class RotateRunnable implements Runnable {
    public RotateRunnable(final FloatWindow.RotateTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    final FloatWindow.RotateTimerTask timerTask;

    public void run() {
        timerTask.owner.degree = timerTask.owner.degree + 0.2f;
        if (timerTask.owner.degree >= 360) {
            timerTask.owner.degree = 0;
            timerTask.owner.stopRotation();
            if(timerTask.owner.listener != null) {
                timerTask.owner.listener.onRotationEnd();
            }
        }

        timerTask.owner.invalidate();
    }
}
