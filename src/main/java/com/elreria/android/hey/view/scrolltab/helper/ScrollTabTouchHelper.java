package com.elreria.android.hey.view.scrolltab.helper;

import android.support.v4.view.ViewCompat;
import android.view.MotionEvent;
import android.view.View;

/**
 * Tells whether a page keeps a touch for its own scrolling view: it does while that view is
 * scrolled away from its top, so a downward drag scrolls the content back before the header
 * comes down.
 */
public class ScrollTabTouchHelper {

    public boolean handleTouch(MotionEvent ev, View scrollingView) {
        return ev != null && scrollingView != null && ViewCompat.canScrollVertically(scrollingView, -1);
    }
}
