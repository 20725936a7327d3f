/*
 * Forwards a click on a contact row's recommend button to the adapter's listener as onShare, using
 * the position captured at bind time.
 */
package com.elreria.android.hey.ui.friend;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final FriendSearchAdapter adapter;
    final int position;

  ShareClickListener(FriendSearchAdapter friendsearchadapter, int position) {
    this.adapter = friendsearchadapter;
    this.position = position;
  }

  @Override
  public void onClick(View view) {
    if (adapter.listener != null){
      adapter.listener.onShare(position);
    }
  }
}
