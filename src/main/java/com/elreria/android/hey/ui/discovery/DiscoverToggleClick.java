/*
 * Click handler that switches the auth service off through ServiceLocator by calling
 * setEnabled(false) whenever its view is clicked.
 */
package com.elreria.android.hey.ui.discovery;

import android.view.View;

import com.elreria.android.hey.logic.ServiceLocator;

class DiscoverToggleClick implements View.OnClickListener {
    final RandomFragment outer;

    DiscoverToggleClick(RandomFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        ServiceLocator.getAuthService().setEnabled(false);
    }
}
