package com.android.dennis.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Cache folders and picture files on the device storage.
 */
public class StorageUtils {

    /**
     * The folder dir under the external cache (the internal cache when there is none), created
     * when absent; no trailing slash.
     */
    public static String getCachePath(Context context, String dir) {
        File root = context.getExternalCacheDir();
        if (root == null) {
            root = context.getCacheDir();
        }
        File folder = new File(root, dir);
        folder.mkdirs();
        return folder.getAbsolutePath();
    }

    /**
     * A new, empty jpg file named after the time in the shared pictures folder, or null when it
     * cannot be created.
     */
    public static File createImageFile() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try {
            return file.createNewFile() ? file : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean writeBytesToFile(byte[] data, File file) {
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(data);
            } finally {
                out.close();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
