/*
 * Treats every message the same way: it hides progress, shows the list staged in selectedMusicList
 * as search results, then clears that field.
 */
package com.elreria.android.hey.ui.profile;

import android.os.Handler;
import android.os.Message;

class MusicHandler extends Handler {

    final PickMusicActivity activity;

    MusicHandler(PickMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.hideProgress();
        activity.showSearchResults(activity.selectedMusicList);
        activity.selectedMusicList = null;
        super.handleMessage(msg);
    }

}
