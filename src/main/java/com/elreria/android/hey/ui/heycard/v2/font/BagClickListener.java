/*
 * Opens the font detail screen for the tapped list row and passes the chosen bag as a serializable
 * extra under the key the detail screen reads.
 */
package com.elreria.android.hey.ui.heycard.v2.font;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.elreria.android.hey.modle.heycard.HeyFontBag;

class BagClickListener implements AdapterView.OnItemClickListener{

	final MoreFontActivity activity;
	
	BagClickListener(MoreFontActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		HeyFontBag bag = activity.adapter.getBag(position);
		Intent intent = new Intent(activity,  FontDetailActivity.class);
		Bundle data = new Bundle();
		data.putSerializable("bag", bag);
		intent.putExtras(data);
		// Started for a result so the list screen can close itself when the detail screen reports
		// a download.
		activity.startActivityForResult(intent, 20);
	}

}
