/*
 * Forwards a tap on one grid cell's check marker to the adapter's check listener. It passes the
 * grid position that was captured when the cell was bound.
 */
package com.elreria.android.hey.view.multichosen;

import android.view.View;

class CheckBoxClickListener
        implements android.view.View.OnClickListener {
    final ImageGridAdapter adapter;
    final int position;

    CheckBoxClickListener(ImageGridAdapter imagegridadapter, int i) {
        adapter = imagegridadapter;
        position = i;
    }

    public void onClick(View view) {
        adapter.checkListener.onCheckClicked(position);
    }

}
