package com.elreria.android.hey.view.swipelistview;

/**
 * Fills the swipe menu of a row with its items; the order of addMenuItem gives each item's index.
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
