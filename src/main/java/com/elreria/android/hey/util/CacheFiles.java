/*
 * Maps a URL to a file in the video directory named after the URL's last path segment. isCached
 * reports whether that path exists as a regular file, and getCacheFile returns the path whether or
 * not it exists.
 */
package com.elreria.android.hey.util;

import java.io.File;

public class CacheFiles {

    public static boolean isCached(String fielUrl) {
        String fileName = StringUtils.getFileName(fielUrl);
        String videoDir = DbManager.getVideoDir(AppContext.getApplication());
        File file = new File(videoDir, fileName);
        // A directory with the same name counts as not cached.
        if (file.exists() && file.isFile()) {
            return true;
        } else {
            return false;
        }

    }

    public static File getCacheFile(String fileUrl) {
        String fileName = StringUtils.getFileName(fileUrl);
        String videoDir = DbManager.getVideoDir(AppContext.getApplication());
        return new File(videoDir, fileName);
    }

}
