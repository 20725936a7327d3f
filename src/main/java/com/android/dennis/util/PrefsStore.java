/*
 * Keeps settings in two preference files: the app-wide one, which also holds the current user id,
 * and a per-user file whose name is worked out from that id on every call. saveObject, loadObject
 * and the update flag all use the app-wide file. Saving a new value under KEY_USER_ID switches the
 * file that every User method reads and writes, with no other call needed.
 */
package com.android.dennis.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Shared preferences of the app, and the preferences of the signed-in user: the "User" methods
 * read and write a file of its own for each user id saved under KEY_USER_ID.
 */
public class PrefsStore {
    public static final String KEY_USER_ID = "KEY_USER_ID";
    private static final String PREFS_NAME = "hey_prefs";
    private static final String KEY_NEED_UPDATE = "KEY_NEED_UPDATE";

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences getUserPrefs(Context context) {
        // The file name is PREFS_NAME, an underscore and the saved id, so id 42 gives
        // "hey_prefs_42".
        String userId = getPrefs(context).getString(KEY_USER_ID, "");
        return context.getSharedPreferences(PREFS_NAME + "_" + userId, Context.MODE_PRIVATE);
    }

    public static String getUserString(Context context, String key, String defValue) {
        return getUserPrefs(context).getString(key, defValue);
    }

    public static void putUserString(Context context, String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // already sees the new value.
        getUserPrefs(context).edit().putString(key, value).apply();
    }

    public static boolean getUserBoolean(Context context, String key, boolean defValue) {
        return getUserPrefs(context).getBoolean(key, defValue);
    }

    public static void putUserBoolean(Context context, String key, boolean value) {
        getUserPrefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getUserInt(Context context, String key, int defValue) {
        return getUserPrefs(context).getInt(key, defValue);
    }

    public static void putUserInt(Context context, String key, int value) {
        getUserPrefs(context).edit().putInt(key, value).apply();
    }

    /**
     * Stores a Serializable object as Base64 text; null removes the key.
     */
    public static void saveObject(Context context, String key, Object value) {
        if (value == null) {
            getPrefs(context).edit().remove(key).apply();
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            // The value and everything it refers to must be Serializable; otherwise writeObject
            // throws an IOException, which is caught below, and whatever was stored before stays.
            out.writeObject(value);
            // Closing flushes the stream's buffered block data; toByteArray before that could miss
            // the tail.
            out.close();
            getPrefs(context).edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when nothing is stored under key or it cannot be read back.
     */
    public static Object loadObject(Context context, String key) {
        String text = getPrefs(context).getString(key, null);
        if (text == null) {
            return null;
        }
        try {
            // Decoding uses the same NO_WRAP flag as saveObject; text that is not Base64 makes
            // decode throw IllegalArgumentException, which is caught below and gives null.
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            try {
                // The caller casts the result; a stored class that no longer matches its saved
                // form fails with an IOException and gives null.
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void setNeedUpdate(Context context, boolean needUpdate) {
        getPrefs(context).edit().putBoolean(KEY_NEED_UPDATE, needUpdate).apply();
    }

    public static boolean isNeedUpdate(Context context) {
        // False until setNeedUpdate has been called.
        return getPrefs(context).getBoolean(KEY_NEED_UPDATE, false);
    }
}
