/*
 * Ends group creation by saving the typed group name and the chosen friends' open ids, joined with
 * "," by StringUtils, as the activity's draft, logging the ids and closing the screen.
 */
package com.elreria.android.hey.ui.chat;

import android.util.Log;
import android.view.View;

import com.elreria.android.hey.util.StringUtils;

class CreateGroupConfirmListener implements View.OnClickListener {
    final CreateGroupActivity activity;

    CreateGroupConfirmListener(CreateGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String toastIds = StringUtils.joinWithSeparator(this.activity.selectedOpenIds(), ",");
        // The name is read from the edit field at click time, so whatever the field holds now is
        // saved, including an empty name.
        this.activity.saveDraft(this.activity.groupNameEdit.getText().toString(), toastIds);
        Log.i("--- choosed id", toastIds);
        this.activity.finish();
    }
}
