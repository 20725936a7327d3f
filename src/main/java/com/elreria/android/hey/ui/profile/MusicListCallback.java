/*
 * Marks each returned track with type "2" and stores the list as selectedMusic. It shows that list
 * only when no search is active. The progress dialog is dismissed on both success and error.
 */
package com.elreria.android.hey.ui.profile;

import com.elreria.android.hey.modle.HeyMusicInfo;

import java.util.ArrayList;

class MusicListCallback implements com.elreria.android.hey.logic.music.MusicListCallback {

    final PickMusicActivity activity;

    MusicListCallback(PickMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ArrayList<HeyMusicInfo> result) {
        for (HeyMusicInfo music : result) {
            music.setType("2");
        }
        activity.selectedMusic = result;
        if (!activity.searchActive) {
            activity.showSelectedMusic();
        }
        activity.dismissProgressDialog();
    }

    @Override
    public void onError(String error) {
        activity.dismissProgressDialog();
    }

}
