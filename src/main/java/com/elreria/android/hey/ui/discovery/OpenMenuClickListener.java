/*
 * Opens the drawer when the host activity implements HomeBackListener; with any other host, or
 * none, the tap does nothing.
 */
package com.elreria.android.hey.ui.discovery;

import android.view.View;

import com.elreria.android.hey.ui.home.HomeBackListener;

class OpenMenuClickListener implements View.OnClickListener {

    final DiscoveryFragment fragment;

    OpenMenuClickListener(DiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() instanceof HomeBackListener) {
            ((HomeBackListener) fragment.getActivity()).openDrawer();
        }
    }
}
