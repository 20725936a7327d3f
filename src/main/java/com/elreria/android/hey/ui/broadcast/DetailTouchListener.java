/*
 * On each finger-down it resets the input bar and hides blackBgLayout. It returns false so the
 * touch is not consumed and still reaches the view's other handlers.
 */
package com.elreria.android.hey.ui.broadcast;

import android.view.MotionEvent;
import android.view.View;

class DetailTouchListener implements View.OnTouchListener {

    final BroadcastDetailActivity activity;

    DetailTouchListener(BroadcastDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.inputBar.reset();
            activity.blackBgLayout.setVisibility(View.GONE);
        }
        return false;
    }
}
