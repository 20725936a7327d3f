/*
 * On click, returns the input bar to NORMAL mode and refreshes its icons; when it is already
 * NORMAL, nothing is redrawn.
 */
package com.elreria.android.hey.view.input;

import android.view.View;

class ModeResetClickListener implements View.OnClickListener {

    final MessageInputBar bar;

    ModeResetClickListener(MessageInputBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View v) {
        if (bar.inputMode != MessageInputBar.InputMode.NORMAL) {
            bar.inputMode = MessageInputBar.InputMode.NORMAL;
            bar.updateIcons(bar.inputMode);
        }
    }
}
