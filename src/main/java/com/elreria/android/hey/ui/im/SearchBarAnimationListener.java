/*
 * Finishes opening the search bar once its animation ends. It hides the title bar, shows the
 * search frame on a black background, focuses the input and forces the soft keyboard up.
 */
package com.elreria.android.hey.ui.im;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;

import com.elreria.android.hey.R;

class SearchBarAnimationListener implements Animation.AnimationListener {

    final AllFriendFragment owner;

    SearchBarAnimationListener(AllFriendFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.titleBar.setVisibility(View.GONE);
        owner.searchFrame.setVisibility(View.VISIBLE);
        owner.searchLayout.setBackgroundColor(owner.getResources().getColor(R.color.black));
        // Focus is requested before showSoftInput so the keyboard attaches to the search field.
        owner.searchInput.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) owner.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(owner.searchInput, InputMethodManager.SHOW_FORCED);
        // searching is cleared only here, once the bar is fully open.
        owner.searching = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
