package com.elreria.android.hey.util;

import android.database.Cursor;
import android.provider.MediaStore;

public class PhotoLoader {

    /**
     * The file path of the picture most recently added to the gallery, or null when there is
     * none.
     */
    public static String getLatestPhotoUri() {
        Cursor cursor = AppContext.getApplication().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media.DATA},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
