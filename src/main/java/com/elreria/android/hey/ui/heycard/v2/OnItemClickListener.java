/*
 * Callback for a tap on an adapter item, given the item view and its adapter position.
 */
package com.elreria.android.hey.ui.heycard.v2;

import android.view.View;

public interface OnItemClickListener {
    public void onItemClick(View view, int position);
}
