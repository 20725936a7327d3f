/*
 * Timer task that clears the fragment's touching flag through the PagerTouchListener; on a
 * java.util.Timer it runs on the timer's thread, not the UI thread.
 */
package com.elreria.android.hey.ui.discovery;

import java.util.TimerTask;

class ResetFlagTask extends TimerTask {
    final PagerTouchListener outer;

    ResetFlagTask(PagerTouchListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.fragment.touching = false;
    }
}
