/*
 * Handles taps on search results: in choose mode it returns the tapped user to the caller,
 * otherwise it opens a private chat with that user.
 */
package com.elreria.android.hey.ui.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.elreria.android.hey.modle.HeyUserInfo;

import io.rong.imkit.RongIM;

class SearchResultClickListener implements AdapterView.OnItemClickListener {
    final PrivateChatActivity activity;

    SearchResultClickListener(PrivateChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes searchAdapter, because the tap came from the results list.
        HeyUserInfo user = this.activity.searchAdapter.getUser(position);

        if (this.activity.isForChoose) {
            // 如果是选择界面，则返回
            Intent data = new Intent();
            Bundle bundle = new Bundle();
            // A single "user" result is returned even when isMultiChoose is set, with no toggling.
            bundle.putSerializable("user", user);
            data.putExtras(bundle);
            this.activity.setResult(Activity.RESULT_OK, data);
            this.activity.finish();
        } else {
            // 否则进入私聊对话
            RongIM.getInstance().startPrivateChat(this.activity, user.getOpen_id(), user.getNickname());
        }
    }
}
