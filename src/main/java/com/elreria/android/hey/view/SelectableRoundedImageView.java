package com.elreria.android.hey.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.android.dennis.view.image.NetworkImageView;

/**
 * A NetworkImageView whose four corners each get their own radius, given in the order left top,
 * right top, left bottom, right bottom.
 */
public class SelectableRoundedImageView extends NetworkImageView {
    private final float[] radii = new float[8];
    private final Path clip = new Path();
    private final RectF bounds = new RectF();

    public SelectableRoundedImageView(Context context) {
        super(context);
    }

    public SelectableRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Radii in pixels.
     */
    public void setCornerRadii(float leftTop, float rightTop, float leftBottom, float rightBottom) {
        // Path.addRoundRect reads x/y pairs clockwise from the top left corner.
        radii[0] = radii[1] = leftTop;
        radii[2] = radii[3] = rightTop;
        radii[4] = radii[5] = rightBottom;
        radii[6] = radii[7] = leftBottom;
        invalidate();
    }

    public void setCornerRadiiDP(int leftTop, int rightTop, int leftBottom, int rightBottom) {
        float density = getResources().getDisplayMetrics().density;
        setCornerRadii(leftTop * density, rightTop * density, leftBottom * density, rightBottom * density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(bounds, radii, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
