/*
 * On every layout pass, measures how much of the root view lies below the window's visible frame
 * and stores it as the bar's keyboard height. It uses the keyboardShown flag to turn changes in
 * that height into shown or hidden transitions. A newly shown keyboard resizes the extra panel to
 * the same height. The submit listener is told only while that panel is GONE.
 */
package com.elreria.android.hey.view.input;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import com.elreria.android.hey.util.DisplayUtils;
import com.elreria.android.hey.util.ViewUtils;

class KeyboardHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final MessageInputBar bar;

    KeyboardHeightListener(MessageInputBar bar) {
        this.bar = bar;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        bar.decorView.getWindowVisibleDisplayFrame(r);
        int screenHeight = bar.decorView.getRootView().getHeight();
        // height hidden below the visible frame, minus the status bar
        int height = screenHeight - (r.bottom - r.top) - DisplayUtils.getStatusBarHeight(bar.getContext());
        // For example, a 1920 root with a 1080-tall visible frame and a 60 status bar gives 780.
        bar.keyboardHeight = height;
        Log.i("MessageInputBar", "keyboardHeight=" + height);

        // A height of exactly 100 matches neither branch and leaves the flag unchanged.
        if (!bar.keyboardShown && height > 100) {
            //keyboard shown
            bar.keyboardShown = true;
            if (bar.extraLayout.getHeight() != height) {
                ViewUtils.setHeight(bar.extraLayout, height);
            }
            if (bar.extraLayout.getVisibility() == View.GONE) {
                if (bar.submitListener != null) {
                    bar.submitListener.onExtraShown();
                }
            }
        } else if (bar.keyboardShown && height < 100) {
            bar.keyboardShown = false;
            if (bar.extraLayout.getVisibility() == View.GONE) {
                if (bar.submitListener != null) {
                    bar.submitListener.onExtraHidden();
                }
            }
        }
    }
}
