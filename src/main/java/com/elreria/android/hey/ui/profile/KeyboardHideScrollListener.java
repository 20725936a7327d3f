/*
 * Hides the soft keyboard as soon as the user starts a touch scroll of the list it is attached to;
 * ProfileFragment.showPhotoList installs it on the photo upload list.
 */
package com.elreria.android.hey.ui.profile;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class KeyboardHideScrollListener implements OnScrollListener {
	final ProfileFragment fragment;

	KeyboardHideScrollListener(ProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			// Without a decor view the window has nothing to hide the keyboard from;
			// peekDecorView, unlike getDecorView, never creates one.
			if (fragment.getActivity().getWindow().peekDecorView() != null) {
				InputMethodManager imm = (InputMethodManager) fragment.getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
			break;
		}
	}
}
