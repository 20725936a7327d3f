/*
 * Lets the list scroll past its ends by turning over-scroll on for every case. It also swaps in a
 * fixed limit for the vertical over-scroll limit that overScrollBy receives. Horizontal limits and
 * all other behaviour stay with SwipeMenuListView.
 */
package com.elreria.android.hey.view;

import android.content.Context;
import android.util.AttributeSet;

import com.elreria.android.hey.util.DensityUtil;
import com.elreria.android.hey.view.swipelistview.SwipeMenuListView;

/**
 * A swipe-menu list that may be pulled up to 60dp past either end and springs back.
 */
public class ElasticListView extends SwipeMenuListView {
    private final int maxOverScroll;

    public ElasticListView(Context context) {
        this(context, null);
    }

    public ElasticListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Computed once at construction as the pixel value DensityUtil.dip2px gives for 60.
        maxOverScroll = DensityUtil.dip2px(context, 60);
        setOverScrollMode(OVER_SCROLL_ALWAYS);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                   int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // On every call, touch-driven or not, the caller's maxOverScrollY is dropped in favour of
        // maxOverScroll, while the horizontal limit passes through unchanged.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScroll, isTouchEvent);
    }
}
