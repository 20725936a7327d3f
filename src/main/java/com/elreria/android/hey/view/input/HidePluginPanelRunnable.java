/*
 * Runs as a task that hides the input bar's extra panel, first changing the window's soft input
 * mode through SoftInputUtils.
 */
package com.elreria.android.hey.view.input;

import android.app.Activity;
import android.view.View;

import com.elreria.android.hey.util.SoftInputUtils;

class HidePluginPanelRunnable implements Runnable {

    final MessageInputBar bar;

    HidePluginPanelRunnable(MessageInputBar bar) {
        this.bar = bar;
    }

    @Override
    public void run() {
        // The visibility check means a run does nothing once the panel is already GONE, so the
        // window mode is left alone.
        if (bar.extraLayout.getVisibility() != View.GONE) {
            if (bar.inputMode != MessageInputBar.InputMode.EMOTICON
                    || bar.inputMode != MessageInputBar.InputMode.MENU) {
                SoftInputUtils.setSoftInputMode
                        ((Activity) bar.getContext(), 16);
                bar.extraLayout.setVisibility(View.GONE);
            }
        }
    }
}
