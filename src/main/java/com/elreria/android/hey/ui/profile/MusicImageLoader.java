/*
 * Fills in cover images for a music list, then hands the list back to the activity through its
 * handler.
 */
package com.elreria.android.hey.ui.profile;

import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.modle.HeyMusicInfo;

import java.util.ArrayList;

class MusicImageLoader implements Runnable {

    final PickMusicActivity activity;

    final ArrayList list;

    MusicImageLoader(PickMusicActivity activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void run() {
        // Each track's image is looked up by author and written into the same list in place. A
        // null lookup leaves that track's image unchanged.
        for (HeyMusicInfo musicInfo : (ArrayList<HeyMusicInfo>)list) {
            HeyMusicInfo music = ServiceLocator.getChatService()
                    .findMusic(null, musicInfo.getAuthor(), true, null);
            if (music != null) {
                musicInfo.setImage(music.getImage());
            }
        }

        // The list is staged before message 1 is sent, so the handler finds it in
        // selectedMusicList.
        activity.selectedMusicList = list;
        activity.handler.sendEmptyMessage(1);
    }

}
