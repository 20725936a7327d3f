/*
 * Draws a filled downward arc across the full width of the view. The paint, path and bounds are
 * created once in the constructor; onSizeChanged replaces the bounds with the new size, and onDraw
 * rebuilds the path from those bounds on each draw, so changing the view's height changes how deep
 * the arc reaches.
 */
package com.elreria.android.hey.view.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 下拉刷新时的弧形view
 */

public class ArcView extends View{

    Paint initPaint;
    RectF bounds;
    Path path;

    public ArcView(Context context) {
        this(context, null);
    }

    public ArcView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ArcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaint();

    }

    private void initPaint() {
        initPaint = new Paint();
        initPaint.setAntiAlias(true);
        initPaint.setColor(0xff1d2c38);
        initPaint.setStyle(Paint.Style.FILL);
        bounds = new RectF();
        path = new Path();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds = new RectF(0, 0, w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The path object is reused across draws, so it is cleared first; otherwise each frame
        // would add another curve to the old ones.
        path.reset();
        path.moveTo(0,0);
        // The control point sits at twice the height, so the curve's midpoint (t = 0.5) lands at y
        // = 0.25·0 + 0.5·2h + 0.25·0 = h, just touching the bottom edge at the centre.
        path.quadTo(bounds.width()/2, 2*bounds.height(), bounds.width(), 0);
        // With FILL style the open path is closed back to (0,0), so the area between the top edge
        // and the curve is filled.
        canvas.drawPath(path, initPaint);
    }
}
