/*
 * Builds the two swipe actions for each friend row: a grey blacklist item with a text title, then
 * a red delete item with an icon. Their order sets the index FriendMenuItemClickListener receives:
 * 0 for blacklist and 1 for delete.
 */
package com.elreria.android.hey.ui.im;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.elreria.android.hey.R;
import com.elreria.android.hey.view.swipelistview.SwipeMenu;
import com.elreria.android.hey.view.swipelistview.SwipeMenuCreator;
import com.elreria.android.hey.view.swipelistview.SwipeMenuItem;

/**
 * Menu creator
 */
class FriendMenuCreator implements SwipeMenuCreator {

    final FriendListFragment fragment;

    FriendMenuCreator(FriendListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void create(SwipeMenu menu) {
        buildMenu(menu);
    }

    private void buildMenu(SwipeMenu menu) {
        // Both items are 90dp wide once converted to pixels, so a fully swiped row reveals 180dp.
        SwipeMenuItem blacklist = new SwipeMenuItem(fragment.getActivity());
        blacklist.setBackground(new ColorDrawable(Color.rgb(0xC9, 0xC9, 0xCE)));
        // set item width
        blacklist.setWidth(com.elreria.android.hey.util.DensityUtil.dpToPx(fragment.getActivity(), 90.0F));
        blacklist.setTitle("拉黑");
        blacklist.setTitleSize(18);
        blacklist.setTitleColor(Color.WHITE);
        // Added first, so this item gets index 0; swapping the two add calls would swap the
        // actions.
        menu.addMenuItem(blacklist);

        SwipeMenuItem deleteItem = new SwipeMenuItem(fragment.getActivity());
        // set item background
        deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
        // set item width
        deleteItem.setWidth(com.elreria.android.hey.util.DensityUtil.dpToPx(fragment.getActivity(), 90.0F));
        // set a icon
        deleteItem.setIcon(R.drawable.ic_delete);
        // add to menu
        menu.addMenuItem(deleteItem);
    }
}
