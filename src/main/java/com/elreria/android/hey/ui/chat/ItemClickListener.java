/*
 * Passes a tap on a whole member row to the adapter listener's onItemClick with the row's
 * bind-time position. If no listener is set, the tap is ignored.
 */
package com.elreria.android.hey.ui.chat;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
	final GroupMemberAdapter adapter;
	final int position;
	ItemClickListener(GroupMemberAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		if(adapter.listener != null){
			adapter.listener.onItemClick(position);
		}
	}
}
