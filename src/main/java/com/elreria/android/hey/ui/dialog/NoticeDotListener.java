/*
 * Moves NoticeDialog's pager to the page whose dot was selected, which is the dot-to-pager half of
 * the link buildPages sets up.
 */
package com.elreria.android.hey.ui.dialog;

import com.elreria.android.hey.view.DotLayout;

class NoticeDotListener implements DotLayout.OnDotSelectedListener {
	
	final NoticeDialog dialog;
	
	NoticeDotListener(NoticeDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void onDotSelected(int position) {
		dialog.viewPager.setCurrentItem(position);
	}

}
