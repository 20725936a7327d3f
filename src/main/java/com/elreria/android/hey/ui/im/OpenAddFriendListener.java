/*
 * Opens AddFriendActivity when the friends fragment's button is tapped, using the fragment's
 * activity as the intent context.
 */
package com.elreria.android.hey.ui.im;

import android.content.Intent;
import android.view.View;

import com.elreria.android.hey.ui.friend.AddFriendActivity;

class OpenAddFriendListener implements View.OnClickListener {

    final AllFriendFragment owner;

    OpenAddFriendListener(AllFriendFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.getActivity(), AddFriendActivity.class);
        owner.startActivity(intent);
    }
}
