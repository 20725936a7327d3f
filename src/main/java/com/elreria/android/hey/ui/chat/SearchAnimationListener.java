/*
 * Finishes opening the search overlay once its slide-in ends: hides the top bar, shows the search
 * frame, and focuses the search field with the keyboard up.
 */
package com.elreria.android.hey.ui.chat;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;

import com.elreria.android.hey.R;

class SearchAnimationListener implements Animation.AnimationListener {
    final PrivateChatActivity activity;

    SearchAnimationListener(PrivateChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The top bar is hidden only after the slide ends, so it stays visible while the bar moves
        // in.
        activity.topBar.setVisibility(View.GONE);
        activity.searchFrame.setVisibility(View.VISIBLE);
        // hideSearch sets the light color back, undoing this black background.
        activity.searchLayout.setBackgroundColor(activity.getResources().getColor(R.color.black));
        // The field needs focus before the keyboard is requested, or the keyboard has no target.
        activity.searchEditText.requestFocus();
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(activity.searchEditText, InputMethodManager.SHOW_FORCED);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
