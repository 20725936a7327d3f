/*
 * Forwards a tap on any cell of the profile's city grid to the fragment, which decides whether to
 * open the city picker.
 */
package com.elreria.android.hey.ui.profile;

import android.view.View;
import android.widget.AdapterView;

class CityItemClickListener implements AdapterView.OnItemClickListener {

	final UserProfileFragment fragment;

	CityItemClickListener(UserProfileFragment userProfileFragment) {
		fragment = userProfileFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		fragment.openCityPicker();
	}
}
