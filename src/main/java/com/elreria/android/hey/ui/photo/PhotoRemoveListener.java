/*
 * Deletes one picked image when its row's delete button is clicked, removing the caption first and
 * then the path, and redraws the list so rows get their new positions.
 */
package com.elreria.android.hey.ui.photo;

import android.view.View;

class PhotoRemoveListener implements View.OnClickListener {
    final PhotoPickAdapter adapter;
    final int position;

    PhotoRemoveListener(PhotoPickAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The caption is removed while the path is still at this index; after paths.remove(int),
        // the later items shift down one place.
        adapter.descriptions.remove(adapter.paths.get(position));
        adapter.paths.remove(position);
        adapter.notifyDataSetChanged();
    }
}
