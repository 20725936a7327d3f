package com.android.dennis.util;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public class AssetLister {

    /**
     * File names (with the extension) of the .acv curve files in the assets folder dir, sorted;
     * empty when there are none.
     */
    public static ArrayList<String> listAcvAssets(Context context, String dir) {
        ArrayList<String> names = new ArrayList<>();
        try {
            String[] files = context.getAssets().list(dir);
            if (files != null) {
                for (String name : files) {
                    if (name.endsWith(".acv")) {
                        names.add(name);
                    }
                }
            }
        } catch (IOException e) {
            LogUtils.logWarn(e);
        }
        Collections.sort(names);
        return names;
    }
}
