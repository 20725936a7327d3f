/*
 * Checks a song round trip through the music service against a local Backend: sign in, add one
 * song, then load the user's list and expect that song first. Songs records whichever callback
 * fires, and stop() runs after each test so the backend is stopped between tests.
 */
package com.elreria.android.hey.logic.music;

import static org.junit.Assert.assertEquals;

import com.elreria.android.hey.logic.Backend;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.modle.HeyMusicInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MusicServiceImplTest {
    private final Backend backend = new Backend();

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * Serves as both the add callback and the list callback; value stays null until one of them
     * fires, then holds the list, "done", or "error:" plus the message.
     */
    static final class Songs implements MusicListCallback, MusicAddCallback {
        Object value;
        public void onSuccess(ArrayList<HeyMusicInfo> list) { value = list; }
        public void onSuccess() { value = "done"; }
        public void onError(String error) { value = "error:" + error; }
        @SuppressWarnings("unchecked")
        List<HeyMusicInfo> list() {
            // list() casts value, so if an add or error reply landed in this instance instead of a
            // list, the cast throws ClassCastException.
            Backend.await(() -> value != null);
            return (List<HeyMusicInfo>) value;
        }
    }

    @Test
    public void addedSongIsInTheUsersList() {
        backend.signIn(backend.account("13800000031", "阿明"));
        MusicService music = ServiceLocator.getChatService();
        HeyMusicInfo song = new HeyMusicInfo();
        song.setTitle("晴天");
        song.setAuthor("周杰伦");
        Songs added = new Songs(), mine = new Songs();
        music.addMusic(song, added);
        // The add is awaited before loading, so the list request only goes out once the add has
        // reported back.
        Backend.await(() -> added.value != null);
        assertEquals("done", added.value);
        music.loadMusics(mine);
        assertEquals("周杰伦", mine.list().get(0).getAuthor());
    }
}
