/*
 * Hides the profile header layout; collapseHeader runs it as the end action of its fade-out
 * animation.
 */
package com.elreria.android.hey.ui.profile;

import android.view.View;

class HideHeaderTask implements Runnable {
	final ProfileFragment fragment;

	HideHeaderTask(ProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.headerLayout.setVisibility(View.GONE);
	}
}
