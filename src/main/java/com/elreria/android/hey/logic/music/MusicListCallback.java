/*
 * List callback that gets parsed music entries on success or an error message.
 */
package com.elreria.android.hey.logic.music;

import com.elreria.android.hey.modle.HeyMusicInfo;

import java.util.ArrayList;

/**
 * MusicListCallback
 * 音乐列表信息回调函数
 */
public interface MusicListCallback {
    public void onSuccess(ArrayList<HeyMusicInfo> musicList);
    public void onError(String error);
}
