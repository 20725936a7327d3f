package com.android.dennis.util;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * The file path behind a picked or captured picture's Uri.
 */
public class UriPathResolver {

    /**
     * A file Uri gives its path; a content Uri is looked up in the media store. Null when neither
     * gives one.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    public static String getPathFromActivity(Activity activity, Uri uri) {
        return getPathFromUri(activity, uri);
    }
}
