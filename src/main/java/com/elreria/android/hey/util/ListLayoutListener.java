/*
 * Global-layout listener that waits until the list has at least one child, then runs the list
 * layout animation once and unregisters itself. Layout passes with no children leave it registered
 * for the next pass.
 */
package com.elreria.android.hey.util;

import android.view.ViewTreeObserver;
import android.widget.ListView;

import com.facebook.rebound.SpringChain;

final class ListLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ListView listView;
    final SpringChain animator;

    ListLayoutListener(ListView listView, SpringChain animator) {
        this.listView = listView;
        this.animator = animator;
    }

    @Override
    public void onGlobalLayout() {
        if (listView.getChildCount() > 0) {
            ListAnimations.runLayoutAnimation(animator, listView);
            CommonUtils.removeLayoutListener(listView, this);
        }
    }
}
