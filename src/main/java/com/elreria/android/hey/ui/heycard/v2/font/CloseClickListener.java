/*
 * Closes the font list screen when its back icon is tapped, without setting a result.
 */
package com.elreria.android.hey.ui.heycard.v2.font;

import android.view.View;

class CloseClickListener implements View.OnClickListener{

	final MoreFontActivity activity;
	
	CloseClickListener(MoreFontActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
