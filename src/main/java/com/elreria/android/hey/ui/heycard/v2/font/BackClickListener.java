/*
 * Routes the title bar's back icon to the detail screen's back handling, which also reports a
 * finished download.
 */
package com.elreria.android.hey.ui.heycard.v2.font;

import android.view.View;

class BackClickListener implements View.OnClickListener{

	final FontDetailActivity activity;
	
	BackClickListener(FontDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}

}
