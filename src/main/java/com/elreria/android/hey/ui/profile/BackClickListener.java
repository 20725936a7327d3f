/*
 * Handles the profile back button. When the host is HomeActivity it opens that activity's drawer
 * instead of leaving; any other host activity is finished.
 */
package com.elreria.android.hey.ui.profile;

import android.view.View;

import com.elreria.android.hey.ui.home.HomeActivity;

class BackClickListener implements View.OnClickListener {

    final ProfileFragment fragment;

    BackClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() instanceof HomeActivity) {
            ((HomeActivity) fragment.getActivity()).openDrawer();
        } else {
            fragment.getActivity().finish();
        }
    }
}
