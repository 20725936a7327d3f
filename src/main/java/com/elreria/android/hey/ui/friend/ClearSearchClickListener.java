/*
 * Click handler for the pre-search area: on leaving search mode it clears the query and results,
 * then returns to menu mode and shows the search layout.
 */
package com.elreria.android.hey.ui.friend;

import android.view.View;

/**
 * Clears the search box and switches back to menu mode.
 */
class ClearSearchClickListener implements View.OnClickListener {
	final AddFriendActivity activity;
	
	ClearSearchClickListener(AddFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.menuMode == false) {
			activity.searchLayout.editText.setText("");
			activity.searchResults.clear();
			activity.resultAdapter.notifyDataSetChanged();
		}
		activity.menuMode = true;
		activity.searchLayout.show();
	}
	
}
