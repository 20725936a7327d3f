/*
 * On touch-down, marks the keyboard as shown, schedules the extra panel to hide, and tells the
 * submit listener the extra area is shown. Returning false lets the view handle the touch too.
 */
package com.elreria.android.hey.view.input;

import android.view.MotionEvent;
import android.view.View;

class ShowKeyboardListener implements View.OnTouchListener {

    final MessageInputBar bar;

    ShowKeyboardListener(MessageInputBar bar) {
        this.bar = bar;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            bar.keyboardShown = true;
            bar.hideExtraLayoutDelayed();
            if (bar.submitListener != null) {
                bar.submitListener.onExtraShown();
            }
        }
        return false;
    }
}
