/*
 * Opens the send-broadcast screen for a result under RESULT_SHARE_BC. Because it starts through
 * the fragment, the result returns to the fragment's own onActivityResult.
 */
package com.elreria.android.hey.ui.broadcast;

import android.content.Intent;
import android.view.View;

class SendClickListener implements View.OnClickListener {
    final BroadcastListFragment fragment;

    SendClickListener(BroadcastListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), SendBroadcastActivity.class);
        fragment.startActivityForResult(intent, BroadcastListFragment.RESULT_SHARE_BC);
    }
}
