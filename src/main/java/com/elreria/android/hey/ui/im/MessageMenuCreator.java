/*
 * Builds the swipe menu for each friend request row: a grey blacklist item with a text title, then
 * a red delete item with an icon, each 90dp wide. The add order makes blacklist index 0 and delete
 * index 1 for MessageMenuItemClickListener.
 */
package com.elreria.android.hey.ui.im;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.elreria.android.hey.R;
import com.elreria.android.hey.view.swipelistview.SwipeMenu;
import com.elreria.android.hey.view.swipelistview.SwipeMenuCreator;
import com.elreria.android.hey.view.swipelistview.SwipeMenuItem;

/**
 * Message creator
 */
class MessageMenuCreator implements SwipeMenuCreator {

    final FriendRequestListFragment fragment;

    MessageMenuCreator(FriendRequestListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void create(SwipeMenu menu) {
        buildMenu(menu);
    }

    private void buildMenu(SwipeMenu menu) {
        SwipeMenuItem blacklist = new SwipeMenuItem(fragment.getActivity());
        blacklist.setBackground(new ColorDrawable(Color.rgb(0xC9, 0xC9,
                0xCE)));
        // set item width
        blacklist.setWidth(fragment.dpToPx(90));
        blacklist.setTitle("拉黑");
        blacklist.setTitleSize(18);
        blacklist.setTitleColor(Color.WHITE);
        // Must be added first, because the click listener's switch relies on this order.
        menu.addMenuItem(blacklist);

        SwipeMenuItem deleteItem = new SwipeMenuItem(fragment.getActivity());
        // set item background
        deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                0x3F, 0x25)));
        // set item width
        deleteItem.setWidth(fragment.dpToPx(90));
        // set a icon
        deleteItem.setIcon(R.drawable.ic_delete);
        // add to menu
        menu.addMenuItem(deleteItem);
    }
}
