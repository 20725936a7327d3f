/*
 * Gson type token for ArrayList<HeyMusicInfo>. Subclassing TypeToken keeps the generic element
 * type available at runtime for MusicsArrayListener.
 */
package com.elreria.android.hey.logic.music;

import com.google.gson.reflect.TypeToken;
import com.elreria.android.hey.modle.HeyMusicInfo;

import java.util.ArrayList;

class MusicListTypeToken extends TypeToken<ArrayList<HeyMusicInfo>>
{
    final MusicsArrayListener listener;

    MusicListTypeToken(MusicsArrayListener listener)
    {
        super();
        this.listener = listener;
    }
}
