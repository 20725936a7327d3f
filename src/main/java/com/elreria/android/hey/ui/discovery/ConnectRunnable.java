package com.elreria.android.hey.ui.discovery;

import com.android.dennis.logic.MessageEvent;
import com.elreria.android.hey.logic.event.SettingEvent;

/**
 * Runs one settings event against the fragment; the event must be a SettingEvent or the casts
 * throw ClassCastException.
 */
class ConnectRunnable implements Runnable {
    final DiscoveryFragment fragment;
    final MessageEvent paramMessageEvent;

    ConnectRunnable(DiscoveryFragment paramDiscoveryFragment, MessageEvent paramMessageEvent) {
        this.fragment = paramDiscoveryFragment;
        this.paramMessageEvent = paramMessageEvent;
    }

    public void run() {
        // Enabled events start loading with the title, and checked ones also open the edit dialog;
        // only disabled events stop loading.
        if (((SettingEvent) this.paramMessageEvent).isEnabled()) {
            String str = ((SettingEvent) this.paramMessageEvent).getTitle();
            this.fragment.startLoading(str);
            if (((SettingEvent) this.paramMessageEvent).isChecked()) {
                this.fragment.latestText = ("欢迎来到" + ((SettingEvent) this.paramMessageEvent).getText());
                this.fragment.showEditDialog(this.fragment.latestText, str);
            }
            return;
        }
        this.fragment.stopLoading();
    }
}
