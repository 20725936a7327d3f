package com.elreria.android.hey.view.scrolltab;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * Follows the vertical drags that move the collapsing header: an expanded header takes upward
 * drags (and drags that start on it), a collapsed one takes downward drags. The listener gets the
 * movement and the release.
 */
public class ScrollDragHelper {

    public interface ScrollDragListener {

        void onOverScroll(float dy);

        void onHeaderScrolled(float currentY, float dy);

        void onDragRelease(boolean isDraggingUp, float velocityY);
    }

    private final ScrollDragListener listener;

    private final int touchSlop;

    private float initialX;

    private float initialY;

    private float lastY;

    private boolean headerExpanded = true;

    private VelocityTracker velocityTracker;

    public ScrollDragHelper(Context context, ScrollDragListener listener) {
        this.listener = listener;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * headerArea is the height of the header with its tabs; a drag that starts inside it is taken
     * whichever way it goes while the header is expanded.
     */
    public boolean shouldIntercept(MotionEvent ev, int headerArea) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            initialX = ev.getX();
            initialY = lastY = ev.getY();
            return false;
        case MotionEvent.ACTION_MOVE:
            float dx = ev.getX() - initialX;
            float dy = ev.getY() - initialY;
            if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx)) {
                return false;
            }
            lastY = ev.getY();
            if (headerExpanded) {
                return dy < 0 || initialY < headerArea;
            }
            return dy > 0;
        default:
            return false;
        }
    }

    public boolean onTouch(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            initialY = lastY = ev.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            float dy = ev.getY() - lastY;
            lastY = ev.getY();
            if (headerExpanded && dy > 0) {
                listener.onOverScroll(dy);
            }
            listener.onHeaderScrolled(lastY, dy);
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            velocityTracker.computeCurrentVelocity(1000);
            float velocityY = velocityTracker.getYVelocity();
            velocityTracker.recycle();
            velocityTracker = null;
            listener.onDragRelease(lastY < initialY, velocityY);
            break;
        }
        return true;
    }

    public float getInitialY() {
        return initialY;
    }

    public float getLastY() {
        return lastY;
    }

    public void setHeaderExpanded(boolean expanded) {
        this.headerExpanded = expanded;
    }
}
