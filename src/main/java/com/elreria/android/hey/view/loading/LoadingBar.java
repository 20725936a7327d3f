/*
 * Filled bar with rounded ends in a fixed default colour, which setColor can replace.
 * onSizeChanged stores the view's full bounds, and onDraw fills them with a corner radius of half
 * the width, so a bar taller than it is wide is drawn as a capsule.
 */
package com.elreria.android.hey.view.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class LoadingBar extends View {

    Paint paint;
    RectF bounds;

    public LoadingBar(Context context) {
        this(context, null);
    }

    public LoadingBar(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public LoadingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();

    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0xff2cd1b1);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setColor(int color) {
        paint.setColor(color);
        // postInvalidate schedules the redraw on the UI thread, so setColor may be called from any
        // thread.
        postInvalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds = new RectF(0, 0, w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a bar 10 px wide and 30 px tall gets 5 px corners, which gives semicircular top
        // and bottom ends.
        canvas.drawRoundRect(bounds, bounds.width() * 0.5f, bounds.width() * 0.5f, paint);
    }

}
