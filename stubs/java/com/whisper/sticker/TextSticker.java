// Stand-in for the sticker editor library's text sticker: one line of text in a size and typeface;
// rebuild() measures it again after the typeface changes.
package com.whisper.sticker;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

public class TextSticker extends Sticker {
    private final String text;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Typeface typeface;
    private int textWidth, textHeight;

    public TextSticker(String text, float textSize, Typeface typeface) {
        this.text = text;
        this.typeface = typeface;
        paint.setColor(Color.WHITE);
        paint.setTextSize(textSize);
        rebuild();
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public TextSticker rebuild() {
        paint.setTypeface(typeface);
        textWidth = (int) Math.ceil(paint.measureText(text));
        Paint.FontMetrics metrics = paint.getFontMetrics();
        textHeight = (int) Math.ceil(metrics.descent - metrics.ascent);
        return this;
    }

    public int getTextWidth() {
        return textWidth;
    }

    public int getTextHeight() {
        return textHeight;
    }

    @Override
    int contentWidth() {
        return textWidth;
    }

    @Override
    int contentHeight() {
        return textHeight;
    }

    @Override
    void drawContent(Canvas canvas) {
        canvas.drawText(text, paddingLeft, paddingTop - paint.getFontMetrics().ascent, paint);
    }
}
