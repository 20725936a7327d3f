/*
 * Swallows every touch on its view so that no event reaches anything else; the activity reference
 * is stored but not read here.
 */
package com.elreria.android.hey.ui.broadcast;

import android.view.MotionEvent;
import android.view.View;

/**
 * consumes all touch events
 */
class ConsumeTouchListener implements View.OnTouchListener {
    final SendBroadcastActivity activity;

    ConsumeTouchListener(SendBroadcastActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
