/*
 * Scans another user's code through the RecordingCamera shadow, which records the camera the
 * scanner opens. The test opens Add Friend and takes menu entry 2 to reach the scanner. It then
 * shows the camera a frame holding Bob's code. ShowActivity must receive the scanned text as its
 * "msg" extra and show Bob's card with the add button. Tapping that button must leave a friend
 * request that Bob sees on the server.
 */
package com.elreria.android.hey.ui.qrcode;

import static org.junit.Assert.assertEquals;

import android.widget.Button;

import com.elreria.android.hey.R;
import com.elreria.android.hey.ui.friend.AddFriendActivity;
import com.elreria.android.hey.ui.im.FriendsSession;
import com.elreria.android.hey.view.capture.ShowActivity;

import backend.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 56: scan another user's code with the camera; their card opens and takes a friend request. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingCamera.class)
public class ScanJobTest {
    private final FriendsSession session = new FriendsSession();

    @After
    public void stop() {
        session.close();
    }

    @Test
    public void scannedUserCodeOpensTheirCardToAdd() throws Exception {
        User me = session.account("13800000001", "小明");
        User bob = session.account("13800000002", "Bob");
        AddFriendActivity add = session.openAddFriend(me);
        // The test relies on menu entry 2 being the one that starts ScanActivity.
        FriendsSession.tapMenu(add, 2);
        ScanActivity scan = FriendsSession.follow(add, ScanActivity.class);
        // Fires surfaceCreated on the preview's holder callbacks, then a preview frame drawn with
        // the QR code of "Hey:" plus Bob's open id.
        RecordingCamera.scan(scan, "Hey:" + bob.openId);

        ShowActivity show = FriendsSession.follow(scan, ShowActivity.class);
        assertEquals("Hey:" + bob.openId, show.getIntent().getStringExtra("msg"));
        // The card's button exists only once the card has loaded, so the test polls for it.
        FriendsSession.runUntil(() -> show.findViewById(R.id.user_card_btn_hey) != null);
        Button hey = show.findViewById(R.id.user_card_btn_hey);
        assertEquals("加为嘿友", hey.getText().toString());
        hey.performClick();
        // Polls the server as Bob until the body of his friend-request list contains the
        // requester's open id.
        FriendsSession.runUntil(() -> session.call(bob, "GET", "/friend/requests", null).contains(me.openId));
    }
}
