/*
 * Receives a list of users, as from loadFriendList or loadFriendRequests, or a message.
 */
package com.elreria.android.hey.logic.request;

import java.util.ArrayList;

public interface UserListCallback {
    public void onSuccess(ArrayList<com.elreria.android.hey.modle.HeyUserInfo> heyUserInfoList);
    public void onError(String message);
}
