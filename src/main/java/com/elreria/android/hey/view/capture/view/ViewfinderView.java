/*
 * Draws the scanning overlay each time it is invalidated. The overlay is a translucent mask around
 * the camera manager's framing rectangle, eight bars forming L-shaped corners, and a white line
 * that moves down the frame and wraps to the top. Drawing needs a camera manager: before
 * setCameraManager or after release, onDraw draws nothing and schedules no redraw, which ends the
 * animation. Each draw schedules the next one, for the frame area only, about 30 ms later.
 */
package com.elreria.android.hey.view.capture.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.elreria.android.hey.view.capture.camera.CameraManager;

/**
 * Laid over the camera preview: darkens all but the scanning frame, marks the frame's corners and
 * sweeps a line across it while the scanner runs.
 */
public final class ViewfinderView extends View {

    /**
     * Delay in ms between sweep steps; at 6 px a step the line moves about 200 px a second.
     */
    private static final long ANIMATION_DELAY = 30L;
    /**
     * Alpha 0x60 over black, so the mask dims the preview without hiding it.
     */
    private static final int MASK_COLOR = 0x60000000;
    private static final int FRAME_COLOR = 0xFF48958D;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CameraManager cameraManager;
    private int laserOffset;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    public void drawViewfinder() {
        invalidate();
    }

    /**
     * Stops the sweep and lets go of the camera.
     */
    public void release() {
        cameraManager = null;
    }

    public void releaseResources() {
        release();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cameraManager == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        // The rectangle is taken from this view's current size on every draw.
        Rect frame = cameraManager.getFramingRect(width, height);

        // Four rectangles cover the top band, the two sides level with the frame, and the bottom
        // band, leaving the frame itself unmasked.
        paint.setColor(MASK_COLOR);
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        paint.setColor(FRAME_COLOR);
        // Corner arms are a tenth of the frame width and at least 4 px thick; for example, a 600
        // px frame gives 60 px arms that are 10 px thick.
        int corner = frame.width() / 10;
        int thick = Math.max(4, corner / 6);
        // Each corner is two bars that start at the corner point, one along the horizontal edge
        // and one along the vertical edge.
        canvas.drawRect(frame.left, frame.top, frame.left + corner, frame.top + thick, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + corner, paint);
        canvas.drawRect(frame.right - corner, frame.top, frame.right, frame.top + thick, paint);
        canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + corner, paint);
        canvas.drawRect(frame.left, frame.bottom - thick, frame.left + corner, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - corner, frame.left + thick, frame.bottom, paint);
        canvas.drawRect(frame.right - corner, frame.bottom - thick, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - thick, frame.bottom - corner, frame.right, frame.bottom, paint);

        paint.setColor(Color.WHITE);
        // Advances 6 px and wraps at the frame height, and Math.max keeps a zero-height frame from
        // causing a modulo by zero. For example, with height 300, an offset of 294 becomes 300 %
        // 300 = 0.
        laserOffset = (laserOffset + 6) % Math.max(1, frame.height());
        // The line is 2 px tall and inset by the corner thickness on both sides.
        canvas.drawRect(frame.left + thick, frame.top + laserOffset, frame.right - thick, frame.top + laserOffset + 2, paint);
        // Each onDraw posts the next one, so the sweep keeps running until cameraManager is null.
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }
}
