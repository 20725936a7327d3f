/*
 * Renders text as a QR code bitmap: zxing encodes it as UTF-8 into a square bit matrix, and each
 * set module becomes a pixel in the caller's colour while every other pixel is white.
 */
package com.elreria.android.hey.view.capture.encoding;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws text as a square QR code (zxing): modules in the given colour on white.
 */
public final class QrBitmapEncoder {

    private QrBitmapEncoder() {
    }

    /**
     * @param margin the quiet zone in modules; negative keeps zxing's default of 4
     */
    public static Bitmap encodeBitmap(String content, int size, int color, int margin) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
        // UTF-8 lets text outside zxing's default ISO-8859-1 be encoded.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        if (margin >= 0) {
            hints.put(EncodeHintType.MARGIN, margin);
        }
        // zxing makes the matrix at least size by size, so the bitmap can come out larger when the
        // code needs more modules than fit.
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major index: pixel (x, y) sits at y * width + x, which is the layout
                // createBitmap reads.
                pixels[y * width + x] = matrix.get(x, y) ? color : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
