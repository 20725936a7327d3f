package com.elreria.android.hey.view.capture.encoding;

import android.graphics.Bitmap;

import com.google.zxing.WriterException;

/**
 * A user's QR code: the text drawn size x size in the given colour, with the standard quiet zone.
 */
public final class QRCodeEncoder {

    private QRCodeEncoder() {
    }

    public static Bitmap encodeAsBitmap(String content, int size, int color) throws WriterException {
        return QrBitmapEncoder.encodeBitmap(content, size, color, -1);
    }

    public static Bitmap createQrCode(String content, int size, int color) throws WriterException {
        return encodeAsBitmap(content, size, color);
    }
}
