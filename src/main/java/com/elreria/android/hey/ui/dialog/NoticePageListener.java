/*
 * Keeps NoticeDialog's dot indicator in step with the pager: each page selection marks the
 * matching dot, and the scroll callbacks are left empty.
 */
package com.elreria.android.hey.ui.dialog;

import android.support.v4.view.ViewPager;

class NoticePageListener implements ViewPager.OnPageChangeListener {
	
	final NoticeDialog dialog;
	
	NoticePageListener(NoticeDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		dialog.dotLayout.setSeleted(position);
	}
	
}
