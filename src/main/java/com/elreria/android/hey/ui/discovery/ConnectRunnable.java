/*
 * Applies a setting event to DiscoveryFragment when run. An enabled setting starts loading with
 * its title. A checked one also stores a greeting built from its text in latestText and opens the
 * edit dialog. A disabled setting stops loading.
 */
package com.elreria.android.hey.ui.discovery;

import com.android.dennis.logic.MessageEvent;
import com.elreria.android.hey.logic.event.SettingEvent;

class ConnectRunnable implements Runnable {
    final DiscoveryFragment fragment;
    final MessageEvent event;

    ConnectRunnable(DiscoveryFragment fragment, MessageEvent event) {
        this.fragment = fragment;
        this.event = event;
    }

    public void run() {
        // The event must be a SettingEvent; any other MessageEvent fails the cast.
        if (((SettingEvent) this.event).isEnabled()) {
            String title = ((SettingEvent) this.event).getTitle();
            this.fragment.startLoading(title);
            if (((SettingEvent) this.event).isChecked()) {
                this.fragment.latestText = ("欢迎来到" + ((SettingEvent) this.event).getText());
                this.fragment.showEditDialog(this.fragment.latestText, title);
            }
            return;
        }
        this.fragment.stopLoading();
    }
}
