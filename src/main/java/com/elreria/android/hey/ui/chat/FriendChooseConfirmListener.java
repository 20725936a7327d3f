/*
 * Confirms the friend chooser: with at least one selected open id it returns them to the caller,
 * otherwise it shows a toast and keeps the screen open.
 */
package com.elreria.android.hey.ui.chat;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elreria.android.hey.util.ToastUtil;

import java.util.ArrayList;

class FriendChooseConfirmListener implements View.OnClickListener {
    final FriendChooseActivity activity;

    FriendChooseConfirmListener(FriendChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ArrayList<String> choosedIds = this.activity.selectedOpenIds();

        // A null or empty selection never finishes the activity.
        if (choosedIds == null || choosedIds.size() <= 0) {
            ToastUtil.showToast("您还没有选择要添加的成员!");
        } else {
            Intent data = new Intent();
            // The caller reads the chosen ids from the "ids" string list extra.
            data.putStringArrayListExtra("ids", choosedIds);
            this.activity.setResult(Activity.RESULT_OK, data);
            this.activity.finish();
        }
    }
}
