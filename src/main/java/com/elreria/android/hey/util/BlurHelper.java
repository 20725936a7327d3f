/*
 * Makes a frosted copy of a view. The view is drawn at one eighth of its size into a new bitmap,
 * and that small bitmap's pixels are then box-blurred in place. blurView forwards to
 * blurViewFromOffset, which sets up the downscaled canvas; boxBlur averages the pixel array.
 */
package com.elreria.android.hey.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * A blurred, scaled-down picture of a view, for the frosted backgrounds of dialogs and menus.
 */
public class BlurHelper {
    private static final int SCALE = 8;
    private static final int RADIUS = 2;

    public static Bitmap blurView(View view) {
        return blurViewFromOffset(view, 0);
    }

    public static Bitmap blurView(View view, int offsetY) {
        return blurViewFromOffset(view, offsetY);
    }

    /**
     * Only the part of the view below offsetY is taken.
     */
    public static Bitmap blurViewFromOffset(View view, int offsetY) {
        // A 1080 by 1920 view with offsetY 240 gives a 135 by 210 bitmap; the minimum of 1 keeps a
        // zero-sized view from failing createBitmap.
        int width = Math.max(1, view.getWidth() / SCALE);
        int height = Math.max(1, (view.getHeight() - offsetY) / SCALE);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(1f / SCALE, 1f / SCALE);
        // Applied after the scale, so offsetY is in view pixels and the rows above it draw outside
        // the bitmap.
        canvas.translate(0, -offsetY);
        view.draw(canvas);
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        boxBlur(pixels, width, height);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Averages each channel over a (2*RADIUS+1) square, clamped at the edges.
     */
    private static void boxBlur(int[] pixels, int width, int height) {
        // Averages read from this copy, so neighbours already blurred in this pass are not mixed
        // in again.
        int[] source = pixels.clone();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int dy = -RADIUS; dy <= RADIUS; dy++) {
                    int yy = Math.min(height - 1, Math.max(0, y + dy));
                    for (int dx = -RADIUS; dx <= RADIUS; dx++) {
                        int xx = Math.min(width - 1, Math.max(0, x + dx));
                        int c = source[yy * width + xx];
                        a += c >>> 24;
                        r += (c >> 16) & 0xff;
                        g += (c >> 8) & 0xff;
                        b += c & 0xff;
                        n++;
                    }
                }
                // With RADIUS 2 every pixel averages 25 samples, because clamped edge samples
                // still count.
                pixels[y * width + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
