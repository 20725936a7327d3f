package com.elreria.android.hey.logic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.elreria.android.hey.ui.profile.UserProfileActivity;

/**
 * Opens a user's profile screen from anywhere; each name does the same.
 */
public class ActivityLauncher {

    /**
     * From a context that is no activity, the screen starts in a new task.
     */
    public static void openProfile(Context context, String openId) {
        Intent intent = new Intent(context, UserProfileActivity.class);
        intent.putExtra("KEY_USER_ID", openId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openUserProfile(Context context, String openId) {
        openProfile(context, openId);
    }

    public static void showUserProfile(Context context, String openId) {
        openProfile(context, openId);
    }

    public static void openUserDetail(Context context, String openId) {
        openProfile(context, openId);
    }
}
