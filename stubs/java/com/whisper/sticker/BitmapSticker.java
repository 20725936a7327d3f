// Stand-in for the sticker editor library's picture sticker.
package com.whisper.sticker;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class BitmapSticker extends Sticker {
    private final Bitmap bitmap;

    public BitmapSticker(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    int contentWidth() {
        return bitmap.getWidth();
    }

    @Override
    int contentHeight() {
        return bitmap.getHeight();
    }

    @Override
    void drawContent(Canvas canvas) {
        canvas.drawBitmap(bitmap, paddingLeft, paddingTop, null);
    }
}
