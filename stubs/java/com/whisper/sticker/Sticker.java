// Part of the stand-in for the sticker editor library: what a sticker is to StickerView, a picture
// of a size with padding, placed by its matrix.
package com.whisper.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;

public abstract class Sticker {
    private final Matrix matrix = new Matrix();
    int paddingLeft, paddingTop, paddingRight, paddingBottom;

    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    /** Width with padding. */
    public int getWidth() {
        return contentWidth() + paddingLeft + paddingRight;
    }

    public int getHeight() {
        return contentHeight() + paddingTop + paddingBottom;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    abstract int contentWidth();

    abstract int contentHeight();

    /** Draws the content at (paddingLeft, paddingTop) in the sticker's own coordinates. */
    abstract void drawContent(Canvas canvas);
}
