/*
 * Forwards a click on a search row's add button to the adapter's current listener as onAdd, using
 * the row position captured when the row was bound.
 */
package com.elreria.android.hey.ui.friend;

import android.view.View;

class AddClickListener implements View.OnClickListener {

  final FriendSearchAdapter adapter;
  final int position;

  AddClickListener(FriendSearchAdapter friendsearchadapter, int position) {
    this.adapter = friendsearchadapter;
    this.position = position;

  }

  @Override
  public void onClick(View view) {
    if (adapter.listener != null){
      adapter.listener.onAdd(position);
    }
  }
}
