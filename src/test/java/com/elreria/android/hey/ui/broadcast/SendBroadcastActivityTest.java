/*
 * Drives the broadcast editor end to end against the Hey helper's backend. Screens are opened as a
 * user would open them, and the results of started child screens are handed back by hand with
 * receiveResult. Results go back in the order the app would get them: first from the child screen
 * (camera, place chooser, recorder) to the editor, then from the editor to the home page on the
 * same request intent that started it. Each test gets a new Hey, so each starts with a fresh
 * server, a fixed stub location and the signed-in account 小明. tearDown destroys every screen Hey
 * opened and stops the server.
 */
package com.elreria.android.hey.ui.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.elreria.android.hey.R;
import com.elreria.android.hey.modle.HeyBroadcastInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SendBroadcastActivityTest {
    Hey hey;

    @Before
    public void setUp() {
        // Building Hey sets the stub location and places, then signs in 小明, running the main
        // looper until the token, the user info and the IM connection are all in place.
        hey = new Hey();
    }

    @After
    public void tearDown() {
        // Destroys each opened screen that is still alive and clears Hey's static list, so no
        // activity outlives this test.
        hey.stop();
    }

    @Test
    public void postTextPhotoAndAPlaceFoundOnTheMap() throws Exception {
        // A broadcast by another account already exists when the list opens, which is why the list
        // holds two entries after publishing.
        hey.post(hey.other("莉莉"), "早上好");
        BroadcastListFragment list = hey.openBroadcasts();
        list.getView().findViewById(R.id.publishLayout).performClick();
        // The publish button starts the editor for a result from the home activity. This intent is
        // kept because the editor's result must be delivered back on this same request later.
        Intent publish = shadowOf(hey.home).getNextStartedActivityForResult().intent;
        SendBroadcastActivity send = Hey.open(SendBroadcastActivity.class, publish);
        // Nothing is typed until the editor has set its location field.
        Hey.await(() -> send.location != null);
        send.contentEdit.setText("海边的日落");
        send.findViewById(R.id.photoBtn).performClick();
        Intent camera = shadowOf(send).getNextStartedActivityForResult().intent;
        // The camera screen is never run: its result is faked with a real 64x48 JPEG written by
        // Hey.jpeg, passed under the KEY_PHOTO extra.
        shadowOf(send).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("KEY_PHOTO", Hey.jpeg()));

        send.findViewById(R.id.locationBlock).performClick();
        Intent pick = shadowOf(send).getNextStartedActivityForResult().intent;
        LocationChooseActivity chooser = Hey.open(LocationChooseActivity.class, pick);
        // The chooser must have its current position before the search is used.
        Hey.await(() -> chooser.currentLatLng != null);
        chooser.findViewById(R.id.addressLayout).performClick();
        chooser.searchEdit.setText("海岸");
        // Of the two stub places set by Hey, only 海岸城 contains the typed text 海岸, so the result
        // list is awaited at exactly one entry.
        Hey.await(() -> chooser.poiList.size() == 1);
        chooser.listView.performItemClick(null, 0, 0);
        chooser.findViewById(R.id.topbar_right_text).performClick();
        // The chooser's own result intent is relayed to the editor on the pick request, as the
        // system would do.
        shadowOf(send).receiveResult(pick, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());

        send.findViewById(R.id.topbar_right_text).performClick();
        // The top bar's right text submits, and the editor finishing marks the publish as done.
        Hey.await(send::isFinishing);
        shadowOf(hey.home).receiveResult(publish, Activity.RESULT_OK, shadowOf(send).getResultIntent());
        // Idles 1.5 s of real time so the list can update after the result.
        Hey.idle(1500);
        // Two entries: the other account's post and the new one. The new one comes first, with its
        // text, the chosen place name and the single photo.
        assertEquals(2, list.broadcasts.size());
        HeyBroadcastInfo posted = list.broadcasts.get(0);
        assertEquals("海边的日落", posted.getContent());
        assertEquals("海岸城", posted.getAddress());
        assertEquals(1, posted.getMedia().size());
    }

    @Test
    public void editMyBroadcastFromItsMenu() throws Exception {
        hey.post(hey.me, "原来的话");
        BroadcastListFragment list = hey.openBroadcasts();
        Hey.await(() -> list.listView.getChildCount() > 0);
        // The first row's drop arrow opens the list's menuPopup, and its edit item starts the
        // editor for a result from the home activity.
        list.listView.getChildAt(0).findViewById(R.id.drop_arrow).performClick();
        list.menuPopup.getContentView().findViewById(R.id.menu_edit).performClick();
        Intent edit = shadowOf(hey.home).getNextStartedActivityForResult().intent;
        SendBroadcastActivity send = Hey.open(SendBroadcastActivity.class, edit);
        // The editor opens filled with the broadcast's current text.
        assertEquals("原来的话", send.contentEdit.getText().toString());
        send.contentEdit.setText("改过的话");
        send.findViewById(R.id.topbar_right_text).performClick();
        Hey.await(send::isFinishing);
        shadowOf(hey.home).receiveResult(edit, Activity.RESULT_OK, shadowOf(send).getResultIntent());
        // The in-memory list changes from the returned result. Reopening the list through the deep
        // link then shows the text again, which can only come from a fresh load.
        assertEquals("改过的话", list.broadcasts.get(0).getContent());
        assertEquals("改过的话", hey.openBroadcasts().broadcasts.get(0).getContent());
    }

    @Test
    public void theTextStopsAtOneHundredFiftyCharacters() {
        // Opened with an empty intent: no list, no location and no result are involved in the
        // length limit.
        SendBroadcastActivity send = Hey.open(SendBroadcastActivity.class, new Intent());
        StringBuilder text = new StringBuilder();
        // 160 characters go in. The field keeps 150 of them and the counter reads 150/150.
        for (int k = 0; k < 160; k++) text.append('海');
        send.contentEdit.setText(text);
        assertEquals(150, send.contentEdit.length());
        assertEquals("150/150", send.numTipView.getText().toString());
    }

    @Test
    public void postARecordedVideo() throws Exception {
        BroadcastListFragment list = hey.openBroadcasts();
        list.getView().findViewById(R.id.publishLayout).performClick();
        Intent publish = shadowOf(hey.home).getNextStartedActivityForResult().intent;
        SendBroadcastActivity send = Hey.open(SendBroadcastActivity.class, publish);
        Hey.await(() -> send.location != null);
        send.findViewById(R.id.videoBtn).performClick();
        Intent record = shadowOf(send).getNextStartedActivityForResult().intent;
        VideoRecordActivity camera = Hey.open(VideoRecordActivity.class, record);
        ShadowSurfaceView.FakeSurfaceHolder preview = shadowOf(camera.previewSurfaceView).getFakeSurfaceHolder();
        // Robolectric's fake surface holders do not fire their callbacks here, so surfaceCreated
        // is called by hand to start the camera preview.
        for (SurfaceHolder.Callback c : preview.getCallbacks()) c.surfaceCreated(preview);
        long t = SystemClock.uptimeMillis();
        // The capture button is pressed at t, held for 3.5 s of real time while the looper runs,
        // and released at t + 3500. After the release the time label must read 预览中.
        camera.btnCapture.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        Hey.idle(3500);
        camera.btnCapture.dispatchTouchEvent(MotionEvent.obtain(t, t + 3500, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals("预览中", camera.textTime.getText().toString());
        // The recorder's shadow writes no frames: what it would have recorded.
        java.nio.file.Files.write(camera.videoFile.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        // The media player shadow only plays sources that have registered info. This registers the
        // file with a duration of 3500 ms and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(camera.videoFile.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(3500, 0));
        ShadowSurfaceView.FakeSurfaceHolder playback = shadowOf(camera.videoSurface).getFakeSurfaceHolder();
        // Creating the playback surface starts playing the recorded file, which the next line
        // checks.
        for (SurfaceHolder.Callback c : playback.getCallbacks()) c.surfaceCreated(playback);
        assertTrue(camera.mediaPlayer.isPlaying());
        // Registers a 240x320 frame at time 1 for the file, so the metadata retriever has a
        // picture to return for the preview.
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(camera.videoFile.getAbsolutePath()), 1,
                android.graphics.Bitmap.createBitmap(240, 320, android.graphics.Bitmap.Config.ARGB_8888));
        camera.btnCommit.performClick();
        // The recorder's result goes back to the editor on the record request, and then the editor
        // submits as in the photo test.
        shadowOf(send).receiveResult(record, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
        send.findViewById(R.id.topbar_right_text).performClick();
        Hey.await(send::isFinishing);
        shadowOf(hey.home).receiveResult(publish, Activity.RESULT_OK, shadowOf(send).getResultIntent());
        Hey.idle(1500);
        // The new broadcast's first media entry is typed mp4, but its media path ends in .jpg.
        assertEquals("mp4", list.broadcasts.get(0).getMedia().get(0).getType());
        assertTrue(list.broadcasts.get(0).getMedia().get(0).getMedia().endsWith(".jpg"));
    }
}
