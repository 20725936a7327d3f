/*
 * Leaves group creation by clearing the activity's draft before finishing, so a later visit does
 * not start from stale input.
 */
package com.elreria.android.hey.ui.chat;

import android.view.View;

class CreateGroupFinishListener implements View.OnClickListener {
    final CreateGroupActivity activity;

    CreateGroupFinishListener(CreateGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.clearDraft();
        this.activity.finish();
    }
}
