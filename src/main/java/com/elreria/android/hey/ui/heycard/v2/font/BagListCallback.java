/*
 * Receives the font bag list for the list screen, copies it into the screen, flags the bags
 * already stored locally and then builds the adapter.
 */
package com.elreria.android.hey.ui.heycard.v2.font;

import com.elreria.android.hey.logic.request.FontBagListCallback;
import com.elreria.android.hey.modle.heycard.HeyFontBag;
import com.elreria.android.hey.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

class BagListCallback implements FontBagListCallback{
	
	final MoreFontActivity activity;
	BagListCallback(MoreFontActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(List<HeyFontBag> bags) {
		if(bags != null && bags.size() > 0){
			activity.bags = new ArrayList<HeyFontBag>();
			activity.bags.addAll(bags);
			
			// The flags must be set before the adapter is built, so each row shows the right
			// download icon.
			activity.markLoadedBags();
			activity.setupAdapter();
		}
		activity.dismissProgressDialog();
	}

	@Override
	public void onError(String error) {
		activity.dismissProgressDialog();
		ToastUtil.showToast(error);
	}
}
