/*
 * Shows a drawable through a matrix made of two parts: a base matrix that fits the image centred
 * in the view, and a zoom matrix that holds the user's scale and pan. Pinch and double tap change
 * the zoom within 1x to 3x around the touch point, and drags pan the image while it is zoomed.
 * Every change goes through apply, which combines the two matrices, corrects the position at the
 * edges and sets the result. A new drawable clears the zoom, and a size change refits the base.
 */
package com.elreria.android.hey.view.galleryview.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image fitted to the view that can be zoomed with two fingers or a double tap (1x to 3x) and
 * moved while zoomed. While zoomed it keeps the drag from the pager around it.
 */
public class PhotoView extends ImageView {

    private static final float MAX_SCALE = 3f;

    /**
     * Fit-to-view transform, rebuilt in fitImage; the zoom acts on top of it.
     */
    private final Matrix baseMatrix = new Matrix();

    /**
     * User zoom and pan in view coordinates; apply adds its edge corrections here too, so they
     * persist.
     */
    private final Matrix zoomMatrix = new Matrix();

    /**
     * Base followed by zoom; this is the matrix the view draws with.
     */
    private final Matrix drawMatrix = new Matrix();

    private final ScaleGestureDetector scaleDetector;

    private final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // When zoomed past 1x, a factor of 1/scale returns the image to 1x (at 2.5x the
                // factor is 0.4); otherwise 2 doubles the scale. The 1.01 margin absorbs float
                // error left by earlier scaling.
                zoomBy(scale > 1.01f ? 1f / scale : 2f, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Returning false at 1x leaves the drag unused here, and onTouchEvent then lets
                // the parent take it.
                if (getScale() <= 1.01f) {
                    return false;
                }
                // Scroll distances are old position minus new position, so they are negated to
                // move the image with the finger.
                zoomMatrix.postTranslate(-dx, -dy);
                apply();
                return true;
            }
        });
    }

    private float getScale() {
        float[] values = new float[9];
        zoomMatrix.getValues(values);
        // The zoom matrix is only ever scaled uniformly, so the x scale stands for both axes.
        return values[Matrix.MSCALE_X];
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float scale = getScale();
        // Clamps the resulting scale, then applies only the ratio needed to reach it; for example,
        // at 2.5x a factor of 1.5 targets 3x, so the post-scale is 1.2.
        float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        // Scaling about the focus point keeps the point under the fingers fixed.
        zoomMatrix.postScale(target / scale, target / scale, focusX, focusY);
        apply();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        zoomMatrix.reset();
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /** Scales the image to fit the view, centred. */
    private void fitImage() {
        Drawable d = getDrawable();
        baseMatrix.reset();
        // Skips fitting until the view has a size and the drawable reports one; the base stays the
        // identity until then.
        if (d != null && getWidth() > 0 && getHeight() > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    /** Keeps the zoomed image over the view (no gaps at the edges it covers), then shows it. */
    private void apply() {
        // The zoom is post-concatenated, so it acts in view coordinates after the fit.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        Drawable d = getDrawable();
        if (d != null) {
            RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            float dx = 0, dy = 0;
            // On each axis, an image no wider than the view is centred, and a wider one is pulled
            // back if a gap shows at either edge. For example, in a 1000 px view an image mapped
            // 1200 wide with its left edge at 50 gets dx = -50.
            if (rect.width() <= getWidth()) dx = (getWidth() - rect.width()) / 2 - rect.left;
            else if (rect.left > 0) dx = -rect.left;
            else if (rect.right < getWidth()) dx = getWidth() - rect.right;
            if (rect.height() <= getHeight()) dy = (getHeight() - rect.height()) / 2 - rect.top;
            else if (rect.top > 0) dy = -rect.top;
            else if (rect.bottom < getHeight()) dy = getHeight() - rect.bottom;
            // Applied to the zoom matrix as well, so the next gesture starts from the corrected
            // position.
            zoomMatrix.postTranslate(dx, dy);
            drawMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(drawMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (getParent() != null) {
            // The parent may intercept only at 1x with a single finger, for example a one-finger
            // swipe on an image that is not zoomed.
            getParent().requestDisallowInterceptTouchEvent(getScale() > 1.01f || event.getPointerCount() > 1);
        }
        // Consuming every event keeps the rest of the gesture coming to both detectors.
        return true;
    }
}
