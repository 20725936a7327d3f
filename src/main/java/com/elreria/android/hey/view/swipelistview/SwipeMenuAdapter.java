/*
 * Passes every query through to the wrapped list adapter and changes only getView, which wraps
 * each row in a SwipeMenuLayout. A recycled SwipeMenuLayout keeps the menu it was built with, has
 * its content view rebound by the inner adapter, and has its offset reset to 0. A new row gets a
 * fresh menu, filled by the list view's menu creator when one is set. Each row returned records
 * its position.
 */
package com.elreria.android.hey.view.swipelistview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Wraps the list's own adapter so that each row comes inside a SwipeMenuLayout with its menu.
 */
class SwipeMenuAdapter implements ListAdapter {
    final ListAdapter adapter;
    final SwipeMenuListView listView;

    SwipeMenuAdapter(ListAdapter adapter, SwipeMenuListView listView) {
        this.adapter = adapter;
        this.listView = listView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SwipeMenuLayout row;
        // Any other convertView, including null, is not passed on, so the inner adapter builds a
        // fresh content view.
        if (convertView instanceof SwipeMenuLayout) {
            row = (SwipeMenuLayout) convertView;
            // The layout's old content view is offered to the inner adapter for reuse.
            row.setContentView(adapter.getView(position, row.contentView, parent));
            // A recycled row may have been swiped while it showed another position, so its offset
            // is set back to 0.
            row.setOffset(0);
        } else {
            SwipeMenu menu = new SwipeMenu(parent.getContext());
            // Without a creator the row gets an empty menu.
            if (listView.menuCreator != null) {
                listView.menuCreator.create(menu);
            }
            row = new SwipeMenuLayout(parent.getContext(), adapter.getView(position, null, parent), menu, listView);
        }
        // Set on both paths, because a recycled row still holds the position it showed last.
        row.position = position;
        return row;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return adapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return adapter.isEnabled(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public int getItemViewType(int position) {
        // View types come from the inner adapter, but every row handed back for reuse is a
        // SwipeMenuLayout whatever its type.
        return adapter.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return adapter.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return adapter.isEmpty();
    }
}
