/*
 * Sends a legacy card to 小红. The swipe-filter camera is opened for her with a back camera
 * registered, a curve filter is chosen and a photo is taken. The watermark screen then picks a
 * template and sends the card. The test reads the card key from the last image message to 小红 and
 * waits for the server to record 小明 as its sender.
 */
package com.elreria.android.hey.ui.heycard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.elreria.android.hey.HeyApplication;
import com.elreria.android.hey.R;
import com.elreria.android.hey.ui.heycard.v2.CardDriver;
import com.elreria.android.hey.ui.home.HomeActivity;
import com.elreria.android.hey.ui.im.FriendsSession;

import backend.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 47: the legacy card, a photo from the swipe-filter camera under a template, sent to a person. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HeyApplication.class)
public class WaterMarkJobTest {
    private final FriendsSession session = new FriendsSession();

    @After
    public void stop() {
        session.close();
    }

    @Test
    public void photoUnderTemplateIsSentAsCard() throws Exception {
        User me = session.account("13800000047", "小明"), hong = session.account("13800000048", "小红");
        CardDriver.backCamera();
        HomeActivity home = session.signInAndStart(me);
        Intent open = new Intent(home, HeyCameraActivity.class).putExtra("KEY_USER_ID", hong.openId);
        // The camera is opened directly, with KEY_USER_ID naming 小红 as the person the card goes
        // to.
        HeyCameraActivity camera = Robolectric.buildActivity(HeyCameraActivity.class, open).setup().get();
        ViewPager filters = camera.findViewById(R.id.camera_filter_pager);
        // two built-in filters, then the curve files of the assets
        assertEquals(5, filters.getAdapter().getCount());
        // Index 3 is past the two built-ins, so a curve filter from the assets is used.
        filters.setCurrentItem(3);
        camera.findViewById(R.id.camera_btn_capture).performClick();
        HeyWaterMarkActivity watermark = FriendsSession.follow(camera, HeyWaterMarkActivity.class);
        // The camera finishes itself as it hands the photo to the watermark screen.
        assertTrue(camera.isFinishing());
        ((ViewPager) watermark.findViewById(R.id.camera_filter_pager)).setCurrentItem(1);
        watermark.findViewById(R.id.camera_btn_capture).performClick();
        // Sending is asynchronous, and the screen finishing marks that it is done.
        FriendsSession.runUntil(watermark::isFinishing);

        String key = CardDriver.lastCardKey(hong.openId);
        FriendsSession.runUntil(() -> session.server.heyCard(key) != null);
        // Element 0 of the server's record for the key is the sender.
        assertEquals(me.openId, session.server.heyCard(key)[0]);
    }
}
