package com.elreria.android.hey.view.scrolltab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Hands its touches to a listener: the header takes a drag when the listener says so and the
 * current page does not keep it; a taken drag then goes to handleTouch.
 */
public class TouchCallbackLayout extends FrameLayout {

    public interface TouchCallbackListener {

        boolean shouldInterceptTouch(MotionEvent ev);

        boolean handleTouch(MotionEvent ev);

        boolean dispatchChildTouch(MotionEvent ev);
    }

    private TouchCallbackListener listener;

    public TouchCallbackLayout(Context context) {
        super(context);
    }

    public TouchCallbackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchEventListener(TouchCallbackListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (listener == null) {
            return super.onInterceptTouchEvent(ev);
        }
        // Both are asked every time so that each sees the whole gesture from its down event.
        boolean header = listener.shouldInterceptTouch(ev);
        boolean child = listener.dispatchChildTouch(ev);
        return header && !child;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (listener == null) {
            return super.onTouchEvent(ev);
        }
        return listener.handleTouch(ev);
    }
}
