package com.elreria.android.hey.view.scrolltab;

import android.view.MotionEvent;

/**
 * A page under the collapsing profile header. It says whether it takes a touch itself (its content
 * is scrolled away from the top), in which case the header leaves the drag to it.
 */
public interface ScrollableChild {

    boolean shouldInterceptTouch(MotionEvent ev);
}
