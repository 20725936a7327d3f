/*
 * Forwards a tap on any row of the profile's music list to the fragment, which opens the music
 * picker for the owner.
 */
package com.elreria.android.hey.ui.profile;

import android.view.View;
import android.widget.AdapterView;

class MusicItemClickListener implements AdapterView.OnItemClickListener {

	final UserProfileFragment fragment;

	MusicItemClickListener(UserProfileFragment userProfileFragment) {
		fragment = userProfileFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		fragment.openMusicPicker();
	}
}
