/*
 * Forwards a click on a whole search row to the adapter's listener as onChat, using the position
 * captured when the row was bound.
 */
package com.elreria.android.hey.ui.friend;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
  final FriendSearchAdapter adapter;
  final int position;

  ItemClickListener(FriendSearchAdapter friendsearchadapter, int position) {
    this.adapter = friendsearchadapter;
    this.position = position;

  }

  @Override
  public void onClick(View view) {
    if (adapter.listener != null){
      adapter.listener.onChat(position);
    }
  }
}
