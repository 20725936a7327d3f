/*
 * A ViewPager whose drag paging can be switched off. While the flag is false,
 * onInterceptTouchEvent returns true, so the pager claims every gesture before its children, and
 * onTouchEvent returns false, so no paging happens. While the flag is true, both calls defer to
 * ViewPager, and an IllegalArgumentException raised during interception counts as "do not
 * intercept".
 */
package com.elreria.android.hey.view.galleryview.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 拦截触摸事件时忽略IllegalArgumentException，并提供方法设置是否可滑动
 */

public class ScrollViewPager extends ViewPager {
    /**
     * Read on every touch event, so a change takes effect from the next event. It defaults to
     * true, so the pager acts like a plain ViewPager until disabled.
     */
    private boolean enableTouchScroll = true;

    public ScrollViewPager(Context context) {
        super(context);
    }

    public ScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Starts true so that, with scrolling disabled, the pager keeps the gesture and child
        // views receive no touches.
        boolean isIntercept = true;// 是否拦截其子控件的事件传递
        if (enableTouchScroll) {
            isIntercept = false;
            try {
                isIntercept = super.onInterceptTouchEvent(ev);
            } catch (IllegalArgumentException ex) {
                isIntercept = false;
            }
        }
        return isIntercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (enableTouchScroll) {
            return super.onTouchEvent(ev);
        }
        return false;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
    }


    /**
     * @param enable 设置ViewPage是否可以滑动
     */
    public void setEnableTouchScroll(boolean enable) {
        enableTouchScroll = enable;
    }
}
