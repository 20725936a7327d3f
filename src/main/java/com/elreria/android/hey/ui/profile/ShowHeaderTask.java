/*
 * Makes the profile header layout visible again; expandHeader runs it as the start action of its
 * fade-in.
 */
package com.elreria.android.hey.ui.profile;

import android.view.View;

class ShowHeaderTask implements Runnable {
	final ProfileFragment fragment;

	ShowHeaderTask(ProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.headerLayout.setVisibility(View.VISIBLE);
	}
}
