package com.elreria.android.hey.ui.broadcast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.elreria.android.hey.R;
import com.elreria.android.hey.modle.HeyBroadcastInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SendBroadcastActivityTest {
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
    public void postTextPhotoAndAPlaceFoundOnTheMap() throws Exception {
        hey.post(hey.other("莉莉"), "早上好");
        BroadcastListFragment list = hey.openBroadcasts();
        list.getView().findViewById(R.id.publishLayout).performClick();
        Intent publish = shadowOf(hey.home).getNextStartedActivityForResult().intent;
        SendBroadcastActivity send = Hey.open(SendBroadcastActivity.class, publish);
        Hey.await(() -> send.location != null);
        send.contentEdit.setText("海边的日落");
        send.findViewById(R.id.photoBtn).performClick();
        Intent camera = shadowOf(send).getNextStartedActivityForResult().intent;
        shadowOf(send).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("KEY_PHOTO", Hey.jpeg()));

        send.findViewById(R.id.locationBlock).performClick();
        Intent pick = shadowOf(send).getNextStartedActivityForResult().intent;
        LocationChooseActivity chooser = Hey.open(LocationChooseActivity.class, pick);
        Hey.await(() -> chooser.currentLatLng != null);
        chooser.findViewById(R.id.addressLayout).performClick();
        chooser.searchEdit.setText("海岸");
        Hey.await(() -> chooser.poiList.size() == 1);
        chooser.listView.performItemClick(null, 0, 0);
        chooser.findViewById(R.id.topbar_right_text).performClick();
        shadowOf(send).receiveResult(pick, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());

        send.findViewById(R.id.topbar_right_text).performClick();
        Hey.await(send::isFinishing);
        shadowOf(hey.home).receiveResult(publish, Activity.RESULT_OK, shadowOf(send).getResultIntent());
        Hey.idle(1500);
        assertEquals(2, list.broadcasts.size());
        HeyBroadcastInfo posted = list.broadcasts.get(0);
        assertEquals("海边的日落", posted.getContent());
        assertEquals("海岸城", posted.getAddress());
        assertEquals(1, posted.getMedia().size());
    }
}
