/*
 * Click handler that opens the navigation drawer of the hosting activity when that activity
 * implements HomeBackListener; otherwise the click does nothing.
 */
package com.elreria.android.hey.ui.broadcast;

import android.view.View;

import com.elreria.android.hey.ui.home.HomeBackListener;

class BackToHomeClickListener implements View.OnClickListener {
    final BroadcastListFragment owner;

    BackToHomeClickListener(BroadcastListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.getActivity() instanceof HomeBackListener) { // 判断Activity是否实现了监听
            ((HomeBackListener) owner.getActivity()).openDrawer();
        }
    }
}
