/*
 * Keeps the upload screen's page indicator in step with the cover pager. Each scroll callback sets
 * the indicator to the reported position, which is the leftmost visible page, and selection and
 * state changes are ignored.
 */
package com.elreria.android.hey.ui.login;

import android.support.v4.view.ViewPager;

class UploadPageChangeListener implements ViewPager.OnPageChangeListener {

	final UploadProfileActivity activity;

	UploadPageChangeListener(UploadProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		activity.pageIndicator.setCurIndex(position);
	}

	@Override
	public void onPageSelected(int position) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

}
