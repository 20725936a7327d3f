/*
 * On the first touch-down, switches the input bar back to voice input, hides the soft keyboard,
 * and resets the mode to NORMAL with matching icons.
 */
package com.elreria.android.hey.view.input;

import android.view.MotionEvent;
import android.view.View;

import com.elreria.android.hey.util.SoftInputUtils;

class HidePanelTouchListener implements View.OnTouchListener {

    final MessageInputBar bar;

    HidePanelTouchListener(MessageInputBar bar) {
        this.bar = bar;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            bar.showVoiceInput();
            SoftInputUtils.hideSoftInput(bar.editText, bar.getContext());
            bar.inputMode = MessageInputBar.InputMode.NORMAL;
            bar.updateIcons(bar.inputMode);
        }
        // Returning false leaves the touch to the view's own handling.
        return false;
    }
}
