package com.elreria.android.hey.ui.discovery;

import android.widget.RelativeLayout;

class LayoutParamsRunnable implements Runnable {
    final RelativeLayout.LayoutParams params;
    final FinderActivity fragment;

    LayoutParamsRunnable(FinderActivity paramFinderActivity, RelativeLayout.LayoutParams paramLayoutParams) {
        this.fragment = paramFinderActivity;
        this.params = paramLayoutParams;
    }

    public void run() {
        // Replaces targetAvatarView's layout params with the ones captured at construction; the
        // view lays out again on the next pass.
        this.fragment.targetAvatarView.setLayoutParams(this.params);
    }
}
