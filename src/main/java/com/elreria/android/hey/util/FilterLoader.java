package com.elreria.android.hey.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.l;

public class FilterLoader {

    /**
     * The tone-curve filter of a downloaded curve file (name is "<id>.acv" in the filter folder).
     * A missing file gives the filter with no curve, which leaves the picture as it is.
     */
    public static GPUImageFilter loadFilter(Context context, String name) {
        l filter = new l();
        try {
            InputStream in = new FileInputStream(new File(DbManager.getFilterDir(context), name));
            try {
                filter.a(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            Log.w("FilterLoader", e);
        }
        return filter;
    }
}
