/*
 * Hides the soft keyboard on any touch of the menu list; returning false lets the list still
 * scroll and handle clicks.
 */
package com.elreria.android.hey.ui.friend;

import android.view.MotionEvent;
import android.view.View;

import com.elreria.android.hey.util.SoftInputUtils;

/**
 * Hides the soft keyboard when the menu list is touched.
 */
class ListTouchListener implements View.OnTouchListener {
	final AddFriendActivity activity;
	
	ListTouchListener(AddFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		SoftInputUtils.hideSoftInput(activity.searchLayout.editText, activity);
		return false;
	}
	
}
