/*
 * Receives the friend list for the group-creation screen, marks the friends already chosen in the
 * saved draft, and copies the list into the activity's shared list before asking its adapter to
 * redraw.
 */
package com.elreria.android.hey.ui.chat;

import android.view.View;

import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.request.UserListCallback;
import com.elreria.android.hey.modle.HeyUserInfo;
import com.elreria.android.hey.util.ToastUtil;

import java.util.ArrayList;

class CreateGroupUserCallback implements UserListCallback {
    final CreateGroupActivity activity;

    CreateGroupUserCallback(CreateGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ArrayList<HeyUserInfo> friends) {
        // The placeholder tip is hidden and the list shown on success and on error alike.
        this.activity.findViewById(R.id.none_tip).setVisibility(View.GONE);
        this.activity.friendListView.setVisibility(View.VISIBLE);
        // 标记出已经选中的好友
        if (friends != null) {
            for (HeyUserInfo friend : friends) {
                // Both sides are wrapped in commas so only whole ids match: with saved ids
                // "12,345" the text searched is ",12,345,", where ",345," is found but ",34," is
                // not.
                if (("," + this.activity.savedGroupIds + ",").indexOf("," + friend.getOpen_id() + ",") != -1) {
                    friend.setIsChoosed(true);
                }
            }
        }

        // A null result leaves the previous entries untouched and skips the redraw.
        if (friends != null) {
            // Clearing before adding keeps a second callback from duplicating rows.
            this.activity.friends.clear();
            this.activity.friends.addAll(friends);
            this.activity.friendAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String tips) {
        this.activity.findViewById(R.id.none_tip).setVisibility(View.GONE);
        this.activity.friendListView.setVisibility(View.VISIBLE);
        ToastUtil.showToast(tips);
    }
}
