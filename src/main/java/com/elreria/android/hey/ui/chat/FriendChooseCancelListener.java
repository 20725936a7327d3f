/*
 * Closes the friend chooser with RESULT_CANCELED and no result data, so the caller sees that
 * nothing was chosen.
 */
package com.elreria.android.hey.ui.chat;

import android.app.Activity;
import android.view.View;

class FriendChooseCancelListener implements View.OnClickListener {
    final FriendChooseActivity activity;

    FriendChooseCancelListener(FriendChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.setResult(Activity.RESULT_CANCELED);
        this.activity.finish();
    }
}
