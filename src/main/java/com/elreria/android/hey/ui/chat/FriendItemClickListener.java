/*
 * Handles taps on the private-chat friend list in three ways set by the activity's flags: toggle a
 * check mark in multi-choose mode, return the single tapped user, or open a private chat with that
 * user.
 */
package com.elreria.android.hey.ui.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.elreria.android.hey.modle.HeyUserInfo;

import io.rong.imkit.RongIM;

class FriendItemClickListener implements AdapterView.OnItemClickListener {
    final PrivateChatActivity activity;

    FriendItemClickListener(PrivateChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the main friend list adapter, not the search results.
        HeyUserInfo user = this.activity.friendAdapter.getUser(position);
        if (this.activity.isForChoose) {
            if (this.activity.isMultiChoose) {
                // Only the user's flag changes here, and returnChosenUsers later collects all
                // flagged users.
                user.setIsChoosed(!user.isChoosed());
                // Animation is switched off for the redraw caused by this toggle and switched back
                // on by ToggleChooseRunnable, posted to the activity's handler so it runs after
                // this handler returns.
                this.activity.friendAdapter.setAnimate(false);
                this.activity.friendAdapter.notifyDataSetChanged();
                this.activity.handler.post(new ToggleChooseRunnable(this));
            } else {
                Intent data = new Intent();
                Bundle bundle = new Bundle();
                // The caller gets the tapped user as a Serializable under "user" with RESULT_OK.
                bundle.putSerializable("user", user);
                data.putExtras(bundle);
                this.activity.setResult(Activity.RESULT_OK, data);
                this.activity.finish();
            }
        } else {
            // Outside choose mode the chat is opened by open id with the nickname as title and the
            // activity stays open.
            RongIM.getInstance().startPrivateChat(this.activity, user.getOpen_id(), user.getNickname());
        }
    }
}
