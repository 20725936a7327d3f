/*
 * Handles a tap on the navigation bar's right button by hiding that button and opening the
 * fragment's blurred add-menu dialog; the dialog's callbacks make the button visible again.
 */
package com.elreria.android.hey.ui.discovery;

import android.view.View;

class BlurDialogClickListener implements View.OnClickListener {

    final DiscoveryFragment fragment;

    BlurDialogClickListener(DiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.navigateBar.getmRightButton().setVisibility(View.INVISIBLE);
        fragment.showBlurDialog();
    }
}
