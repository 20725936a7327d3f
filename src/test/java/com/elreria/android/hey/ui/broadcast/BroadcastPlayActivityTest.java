/*
 * Plays a video broadcast: the post opens the play screen, the test waits for the video file,
 * registers it with ShadowMediaPlayer as a 3000 ms clip sized 320 by 240, then fires
 * surfaceCreated by hand and expects playback with that duration.
 */
package com.elreria.android.hey.ui.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.SurfaceHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BroadcastPlayActivityTest {
    Hey hey;

    @Before
    public void setUp() {
        hey = new Hey();
    }

    @After
    public void tearDown() {
        hey.stop();
    }

    @Test
    public void playAVideoBroadcast() throws Exception {
        hey.postVideo(hey.other("莉莉"), "海浪");
        BroadcastListFragment list = hey.openBroadcasts();
        Hey.await(() -> list.listView.getChildCount() > 0);
        list.listView.getChildAt(0).performClick();
        BroadcastPlayActivity play = Hey.open(BroadcastPlayActivity.class, shadowOf(hey.home).getNextStartedActivity());
        // Waits until the file exists and is 12 bytes long, not merely created.
        Hey.await(() -> play.videoFile != null && play.videoFile.length() == 12);
        // ShadowMediaPlayer needs media info registered for a data source before a player can use
        // it; 3000 is the duration checked below and 0 the preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(play.videoFile.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // The create listener sets the video size on each new shadow player.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            ReflectionHelpers.setField(shadow, "videoWidth", 320);
            ReflectionHelpers.setField(shadow, "videoHeight", 240);
        });
        ShadowSurfaceView.FakeSurfaceHolder surface = shadowOf(play.surfaceView).getFakeSurfaceHolder();
        // The fake holder's registered callbacks are called by hand so the screen sees its surface
        // created.
        for (SurfaceHolder.Callback c : surface.getCallbacks()) c.surfaceCreated(surface);
        assertTrue(play.mediaPlayer.isPlaying());
        assertEquals(3000, play.mediaPlayer.getDuration());
    }
}
