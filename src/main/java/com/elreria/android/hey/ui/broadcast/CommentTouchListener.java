/*
 * Touch listener that, on each finger-down, resets the comment activity's input bar and hides its
 * dark background. It returns false so the touched view still handles the event.
 */
package com.elreria.android.hey.ui.broadcast;

import android.view.MotionEvent;
import android.view.View;

class CommentTouchListener implements View.OnTouchListener {
    final BroadcastCommentActivity activity;

    CommentTouchListener(BroadcastCommentActivity activity) {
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
