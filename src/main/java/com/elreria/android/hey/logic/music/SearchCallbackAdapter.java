/*
 * Adapts a MusicSearchCallback to the MusicListCallback that searchMusicList expects, passing
 * lists and error messages straight through.
 */
package com.elreria.android.hey.logic.music;

import com.elreria.android.hey.modle.HeyMusicInfo;

import java.util.ArrayList;

class SearchCallbackAdapter implements MusicListCallback
{
    final MusicServiceImpl service;
    final MusicSearchCallback callback;

    SearchCallbackAdapter(MusicServiceImpl service,
                          MusicSearchCallback callback)
    {
        this.service = service;
        this.callback = callback;
    }

    public void onSuccess(ArrayList<HeyMusicInfo> musicList)
    {
        // The wrapped callback must not be null, since both methods call it without a check.
        callback.onSuccess(musicList);
    }

    public void onError(String error)
    {
        callback.onError(error);
    }
}
