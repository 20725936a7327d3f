/*
 * Computes memory-cache budgets in bytes from the per-app memory class and measures bitmap byte
 * sizes. API-version checks route newer framework calls through nested helper classes, so those
 * calls are reached only on API 11 or 12 and above.
 */
package com.elreria.android.hey.b;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;

public class MemoryCacheSizes {
    static int getDefaultCacheSize(Context context) {
        ActivityManager am = getSystemService(context, Context.ACTIVITY_SERVICE);
        boolean largeHeap = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0;
        int memoryClass = am.getMemoryClass();
        // The large memory class is used only when the manifest requests a large heap and the API
        // level allows it.
        if (largeHeap && Build.VERSION.SDK_INT >= 11) {
            memoryClass = LargeMemoryApi.getLargeMemoryClass(am);
        }
        // The budget is one seventh of the memory class converted from MB to bytes; a class of 64
        // gives 67108864 / 7 = 9586980 bytes.
        return 1024 * 1024 * memoryClass / 7;
    }

    static int getCappedCacheSize(Context context, int maxSizeMb) {
        int defaultSizeB = getDefaultCacheSize(context);
        int maxSizeB = 1024 * 1024 * maxSizeMb;
        // The smaller value wins; for example, 9586980 bytes against an 8 MB cap (8388608) returns
        // 8388608.
        return defaultSizeB <= maxSizeB ? defaultSizeB : maxSizeB;
    }

    @SuppressWarnings("unchecked")
    static <T> T getSystemService(Context context, String key) {
        // The unchecked cast means a wrong T fails with ClassCastException at the caller's
        // assignment, not here.
        return (T) context.getSystemService(key);
    }

    static int getBitmapSize(Bitmap bitmap) {
        int sizeB;
        if (Build.VERSION.SDK_INT >= 12) {
            sizeB = ByteCountApi.getByteCount(bitmap);
        } else {
            // Before API 12, size is bytes per row times row count.
            sizeB = bitmap.getRowBytes() * bitmap.getHeight();
        }
        // A negative size, for example from int overflow, is rejected rather than returned.
        if (sizeB < 0) {
            throw new IllegalStateException("Negative size: " + bitmap);
        }
        return sizeB;
    }

    @TargetApi(11)
    private static class LargeMemoryApi {
        static int getLargeMemoryClass(ActivityManager am) {
            return am.getLargeMemoryClass();
        }
    }

    @TargetApi(12)
    private static class ByteCountApi {
        static int getByteCount(Bitmap bitmap) {
            return bitmap.getByteCount();
        }
    }
}
