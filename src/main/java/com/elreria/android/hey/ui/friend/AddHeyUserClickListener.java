/*
 * Forwards a click on the add button of a contact row for a registered user to the adapter's
 * listener as onAdd, with the row position captured at bind time.
 */
package com.elreria.android.hey.ui.friend;

import android.view.View;

class AddHeyUserClickListener implements View.OnClickListener {
  final FriendSearchAdapter adapter;
  final int position;

  AddHeyUserClickListener(FriendSearchAdapter friendsearchadapter, int position) {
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
