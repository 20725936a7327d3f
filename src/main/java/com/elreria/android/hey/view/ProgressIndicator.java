/*
 * Draws itself in onDraw from two fields: playing picks the shape, and value sets the arc's sweep.
 * Every setter calls invalidate, so the next frame shows the change. All sizes are fractions of r,
 * half the shorter side, so the drawing fits any view size.
 */
package com.elreria.android.hey.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round play button: a triangle while stopped; while playing, a square with an arc around it
 * that grows with the played share (0 to 1).
 */
public class ProgressIndicator extends View {

    private boolean playing;

    /**
     * Kept within 0..1 by setValue; for example, 0.25 draws a quarter circle.
     */
    private float value;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF oval = new RectF();

    private final Path path = new Path();

    public ProgressIndicator(Context context) {
        this(context, null);
    }

    public ProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setIsPlaying(boolean playing) {
        this.playing = playing;
        invalidate();
    }

    public void setValue(float value) {
        this.value = Math.max(0f, Math.min(1f, value));
        invalidate();
    }

    public void setForegroundColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy);
        // In a 96px square view, r is 48, the stroke is 6 and s is 16.
        float stroke = r / 8f;
        paint.setStrokeWidth(stroke);
        float s = r / 3f;
        if (playing) {
            paint.setStyle(Paint.Style.STROKE);
            // Inset by one stroke width so the stroked ring stays inside the view: with r 48 and
            // stroke 6 the arc's radius is 42.
            oval.set(cx - r + stroke, cy - r + stroke, cx + r - stroke, cy + r - stroke);
            // Starts at 12 o'clock (-90 degrees) and sweeps clockwise 360*value degrees, for
            // example 180 for 0.5.
            canvas.drawArc(oval, -90f, 360f * value, false, paint);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(cx - s, cy - s, cx + s, cy + s, paint);
        } else {
            paint.setStyle(Paint.Style.FILL);
            path.reset();
            // A right-pointing triangle, its left edge 0.8s left of centre and its tip s to the
            // right.
            path.moveTo(cx - s * 0.8f, cy - s);
            path.lineTo(cx + s, cy);
            path.lineTo(cx - s * 0.8f, cy + s);
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
