/*
 * Applies the stored RelativeLayout params to the activity's target avatar view when run, so the
 * layout change can be posted and happen later.
 */
package com.elreria.android.hey.ui.discovery;

import android.widget.RelativeLayout;

class LayoutParamsRunnable implements Runnable {
    final RelativeLayout.LayoutParams params;
    final FinderActivity activity;

    LayoutParamsRunnable(FinderActivity activity, RelativeLayout.LayoutParams params) {
        this.activity = activity;
        this.params = params;
    }

    public void run() {
        this.activity.targetAvatarView.setLayoutParams(this.params);
    }
}
