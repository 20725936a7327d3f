/*
 * OK handler for the re-login dialog: it marks the user as logged out in the auth service and does
 * not use the fragment or the view.
 */
package com.elreria.android.hey.ui.discovery;

import android.view.View;

import com.elreria.android.hey.logic.ServiceLocator;

class RadarDismissClickListener implements View.OnClickListener {
    final RadarFragment fragment;

    RadarDismissClickListener(RadarFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        ServiceLocator.getAuthService().setLoggedIn(false);
    }
}
