/*
 * Fills the friend chooser with the loaded friends, leaving out those whose open ids are already
 * in the activity's comma-separated selectedIds, then redraws the list.
 */
package com.elreria.android.hey.ui.chat;

import android.view.View;

import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.request.UserListCallback;
import com.elreria.android.hey.modle.HeyUserInfo;
import com.elreria.android.hey.util.ToastUtil;

import java.util.ArrayList;

class FriendChooseUserCallback implements UserListCallback {
    final FriendChooseActivity activity;

    FriendChooseUserCallback(FriendChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ArrayList<HeyUserInfo> friends) {
        // On success and on error the empty tip is hidden and the list shown.
        this.activity.findViewById(R.id.none_tip).setVisibility(View.GONE);
        this.activity.listView.setVisibility(View.VISIBLE);
        if (friends != null) {
            // The shared list is emptied first so repeated loads do not stack entries.
            this.activity.friends.clear();
            if (this.activity.selectedIds == null) {
                // 没有已选列表，则显示完整的好友列表
                this.activity.friends.addAll(friends);
            } else {
                // 把已经选中的人过滤掉
                for (HeyUserInfo friend : friends) {
                    // Commas around both sides stop partial matches: with selectedIds "7,88" the
                    // text searched is ",7,88,", so id "8" is kept while "88" is dropped.
                    if (("," + this.activity.selectedIds + ",").indexOf("," + friend.getOpen_id() + ",") == -1) {
                        this.activity.friends.add(friend);
                    }
                }
            }

            // Redraw happens only when a non-null list arrived, otherwise the old entries stay.
            this.activity.friendAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String tips) {
        this.activity.findViewById(R.id.none_tip).setVisibility(View.GONE);
        this.activity.listView.setVisibility(View.VISIBLE);
        ToastUtil.showToast(tips);
    }
}
