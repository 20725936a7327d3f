/*
 * A touch listener that returns true for every event, consuming all touches on the view it is
 * attached to so that the view's own touch handling never runs.
 */
package com.elreria.android.hey.ui.broadcast;

import android.view.MotionEvent;
import android.view.View;

class LocationTouchListener implements View.OnTouchListener {

    final LocationChooseActivity owner;

    LocationTouchListener(LocationChooseActivity owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
