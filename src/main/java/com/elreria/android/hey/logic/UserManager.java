package com.elreria.android.hey.logic;

import com.elreria.android.hey.logic.request.UserListCallback;
import com.elreria.android.hey.modle.HeyUserInfo;

/**
 * The signed-in user and their friends, for the group chat screens.
 */
public class UserManager {
    private static final UserManager instance = new UserManager();

    public static UserManager getInstance() {
        return instance;
    }

    public HeyUserInfo getCurrentUser() {
        return ServiceLocator.getUserInfoService().getUserInfo();
    }

    /**
     * The user's friends.
     */
    public void loadUsers(UserListCallback callback) {
        ServiceLocator.getUserInfoService().loadFriendList(callback);
    }
}
