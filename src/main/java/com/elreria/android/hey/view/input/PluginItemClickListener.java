/*
 * Forwards a click on a plugin grid cell to the plugin at the clicked position in the bar's
 * extendProviders list, skipping null entries.
 */
package com.elreria.android.hey.view.input;

import android.view.View;
import android.widget.AdapterView;

import com.elreria.android.hey.view.input.a.PluginBase;

class PluginItemClickListener implements AdapterView.OnItemClickListener {

    final MessageInputBar bar;

    PluginItemClickListener(MessageInputBar bar) {
        this.bar = bar;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The adapter position is used as the list index as it stands.
        PluginBase provider = bar.extendProviders.get(position);

        if (provider != null) {
            provider.onPluginClick(view);
        }
    }
}
