/*
 * Hides the soft keyboard on any touch of the search results; returning false leaves scrolling and
 * item clicks to the list.
 */
package com.elreria.android.hey.ui.friend;

import android.view.MotionEvent;
import android.view.View;

import com.elreria.android.hey.util.SoftInputUtils;

/**
 * Hides the soft keyboard when the search results are touched.
 */
class SearchTouchListener implements View.OnTouchListener {
	final AddFriendActivity activity;
	
	SearchTouchListener(AddFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		SoftInputUtils.hideSoftInput(activity.searchLayout.editText, activity.getApplicationContext());
		return false;
	}
	
}
