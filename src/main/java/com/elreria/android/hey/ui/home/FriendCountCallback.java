/*
 * Sets the friend menu badge to the size of the user list that a friend-request load returns. Only
 * a non-empty list changes the badge. A null or empty list, or a failed request, leaves the badge
 * showing whatever it showed before.
 */
package com.elreria.android.hey.ui.home;

import com.elreria.android.hey.logic.request.UserListCallback;
import com.elreria.android.hey.modle.HeyUserInfo;

import java.util.ArrayList;

class FriendCountCallback implements UserListCallback {
    /**
     * Held strongly, so the activity stays reachable until the request calls back.
     */
    final HomeActivity activity;

    FriendCountCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ArrayList<HeyUserInfo> userList) {
        if (userList != null && userList.size() > 0) {
            activity.friendMenu.setCount(userList.size());
        }
    }

    @Override
    public void onError(String message) {

    }
}
