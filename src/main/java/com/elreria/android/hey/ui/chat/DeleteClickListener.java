/*
 * Passes a click on a row's delete view to the adapter's listener with the row position captured
 * at bind time. If no listener is registered, the click is dropped.
 */
package com.elreria.android.hey.ui.chat;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
	final GroupMemberAdapter adapter;
	final int position;
	DeleteClickListener(GroupMemberAdapter adapter, int position){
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
