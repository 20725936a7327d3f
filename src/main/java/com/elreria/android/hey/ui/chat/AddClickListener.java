/*
 * Passes a click on a member row to the adapter's listener as onDeleteClick with the row's
 * position, but only when a listener is set.
 */
package com.elreria.android.hey.ui.chat;

import android.view.View;

class AddClickListener implements View.OnClickListener {
	final GroupMemberAdapter adapter;
	final int position;
	AddClickListener(GroupMemberAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		if(adapter.listener != null){
			adapter.listener.onDeleteClick(position);
		}
	}
}
