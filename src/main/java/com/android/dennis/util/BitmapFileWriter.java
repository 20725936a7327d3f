package com.android.dennis.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.Base64;
import android.view.View;

import com.elreria.android.hey.util.CommonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmaps to and from files: scaled-down jpg copies, views drawn into bitmaps, Base64 text of a
 * file.
 */
public class BitmapFileWriter {
    private static final int MAX_SIZE = 1280;
    private static final int QUALITY = 80;

    /**
     * A jpg copy of src at dst that fits 1280x1280.
     */
    public static boolean compressToFile(String src, String dst) {
        return compress(src, dst, MAX_SIZE, MAX_SIZE);
    }

    /**
     * A jpg copy of src at dst, scaled down to fit width x height (never up). src and dst may be
     * the same file.
     */
    public static boolean compress(String src, String dst, int width, int height) {
        Bitmap bitmap = decodeSampledBitmap(src, width, height);
        if (bitmap == null) {
            return false;
        }
        float scale = Math.min(1f, Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        return saveBitmap(bitmap, new File(dst));
    }

    public static boolean compressImage(String src, String dst, int width, int height) {
        return compress(src, dst, width, height);
    }

    /**
     * Decodes the file at no less than width x height, skipping whole powers of two of its
     * pixels; null when it is no picture.
     */
    public static Bitmap decodeSampledBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The view as it is drawn now, at its laid-out size.
     */
    public static Bitmap getBitmapFromView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap captureView(View view) {
        return getBitmapFromView(view);
    }

    /**
     * Writes png for a file name ending in ".png", jpg otherwise.
     */
    public static boolean saveBitmap(Bitmap bitmap, File file) {
        if (bitmap == null) {
            return false;
        }
        Bitmap.CompressFormat format = file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                return bitmap.compress(format, QUALITY, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean saveToFile(Bitmap bitmap, File file) {
        return saveBitmap(bitmap, file);
    }

    public static boolean writeBitmapToFile(Bitmap bitmap, File file) {
        return saveBitmap(bitmap, file);
    }

    /**
     * The file's bytes as Base64 text; null when it cannot be read.
     */
    public static String encodeFileToBase64(String path) {
        try {
            InputStream in = new FileInputStream(path);
            try {
                byte[] data = new byte[(int) new File(path).length()];
                int read = 0;
                while (read < data.length) {
                    int n = in.read(data, read, data.length - read);
                    if (n < 0) {
                        break;
                    }
                    read += n;
                }
                return Base64.encodeToString(data, 0, read, Base64.NO_WRAP);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String toBase64(String path) {
        return encodeFileToBase64(path);
    }

    /**
     * The md5 of the text in hex, for names of files and keys.
     */
    public static String toHashedName(String text) {
        return CommonUtils.md5(text);
    }
}
