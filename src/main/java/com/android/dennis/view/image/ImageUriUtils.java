package com.android.dennis.view.image;

import android.net.Uri;

import java.io.File;

public class ImageUriUtils {

    /**
     * A path with a scheme (http:, file:, content:) is parsed as it is; a bare path becomes a
     * file Uri.
     */
    public static Uri toUri(String path) {
        if (path.contains(":")) {
            return Uri.parse(path);
        }
        return Uri.fromFile(new File(path));
    }
}
