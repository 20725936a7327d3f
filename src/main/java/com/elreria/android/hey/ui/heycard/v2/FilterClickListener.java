/*
 * Click handler created for each bound row; it passes the row view and its bind-time position to
 * the adapter's itemListener, which was non-null when bindHolder attached this listener.
 */
package com.elreria.android.hey.ui.heycard.v2;

import android.view.View;

class FilterClickListener implements View.OnClickListener
{
    final FilterAdapter adapter;
    final FilterAdapter.FilterViewHolder holder;
    final int position;

    FilterClickListener(FilterAdapter adapter, FilterAdapter.FilterViewHolder holder, int position)
    {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        adapter.itemListener.onItemClick(holder.itemView, position);
    }
}
