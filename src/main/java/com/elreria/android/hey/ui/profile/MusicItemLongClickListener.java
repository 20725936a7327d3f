/*
 * Consumes every long click on a music item and does nothing else. Returning true keeps the list
 * from also treating it as a normal click.
 */
package com.elreria.android.hey.ui.profile;

import android.view.View;
import android.widget.AdapterView;

class MusicItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final PickMusicActivity activity;

    MusicItemLongClickListener(PickMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return true;
    }

}
