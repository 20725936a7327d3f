/*
 * Search callback that gets the found music entries, or an error message.
 */
package com.elreria.android.hey.logic.music;

import com.elreria.android.hey.modle.HeyMusicInfo;

import java.util.ArrayList;

public interface MusicSearchCallback {
    public void onSuccess(ArrayList<HeyMusicInfo> musics);
    public void onError(String error);
}
