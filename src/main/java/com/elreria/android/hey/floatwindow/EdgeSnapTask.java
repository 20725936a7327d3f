/*
 * Timer task that moves the floating window 20 pixels per tick, either left toward x 0 or right
 * toward targetX, and cancels its own timer once that bound is reached or passed.
 */
package com.elreria.android.hey.floatwindow;

import java.util.Timer;
import java.util.TimerTask;

class EdgeSnapTask extends TimerTask {
    final FloatWindow owner;
    final boolean toLeft;
    final Timer timer;
    final int targetX;

    EdgeSnapTask(FloatWindow window, boolean toLeft, Timer timer,int _wm) {
        this.owner  = window;
        this.toLeft = toLeft;
        this.timer  = timer;
        this.targetX = _wm;
    }

    public void run() {
        if(toLeft) {
            owner.layoutParams.x -= 20;
        } else {
            owner.layoutParams.x += 20;
        }

        // run executes on the Timer's thread, so the window update is handed to the owner's
        // handler. For example, a left snap from x 50 goes 30, 10, -10, and stops at -10.
        owner.handler.post(new UpdateLayoutRunnable(this));

        if(toLeft) {
            if (owner.layoutParams.x <= 0) {
                timer.cancel();
            }
        } else {
            if(owner.layoutParams.x >= targetX) {
                timer.cancel();
            }
        }
    }

}
