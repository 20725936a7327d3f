/*
 * Checks the request tab against a local backend. Three other accounts each send the signed-in
 * user a request before the app starts, so the drawer's friend menu count starts at 3. The first
 * row is accepted by its button, the next is answered by swipe-menu item 0 and the last by item 1,
 * each step waiting for the count to drop by one. Direct server calls then check the friend list,
 * the empty request list, and how each sender's new request is answered.
 */
package com.elreria.android.hey.ui.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.elreria.android.hey.R;
import com.elreria.android.hey.ui.home.HomeActivity;

import backend.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 52: friend requests accepted, refused with blacklist, or ignored; the drawer badge follows. */
@RunWith(RobolectricTestRunner.class)
public class FriendRequestJobTest {
    private final FriendsSession session = new FriendsSession();

    @After
    public void stop() {
        session.close();
    }

    @Test
    public void requestsAreAnsweredFromTheRequestTab() {
        User me = session.account("13800000001", "小明");
        User bob = session.account("13800000002", "Bob");
        User ann = session.account("13800000003", "Ann");
        User cat = session.account("13800000004", "Cat");
        for (User from : new User[]{bob, ann, cat}) {
            // Each request is sent straight to the server as its sender, as another phone would,
            // so all three exist before the app signs in.
            session.call(from, "POST", "/friend/request", "open_id=" + me.openId);
        }
        HomeActivity home = session.signInAndStart(me);
        // Waiting for the drawer count to reach 3 before opening the page makes sure all three
        // requests were loaded.
        FriendsSession.runUntil(() -> home.getFriendMenu().count == 3);
        home.findViewById(R.id.left_drawer_menu_friend).performClick();
        FriendsSession.runUntil(() -> {
            ListView list = home.findViewById(R.id.requestListView);
            return list != null && list.getChildCount() == 3;
        });
        ListView list = home.findViewById(R.id.requestListView);

        // Row 0 must be Bob; after he is accepted, the swipes at position 0 act on Ann and then on
        // Cat.
        TextView accept = list.getChildAt(0).findViewById(R.id.btnAgree);
        assertEquals("Bob", ((TextView) list.getChildAt(0).findViewById(R.id.item_conversion_tv_nick)).getText().toString());
        accept.performClick();
        FriendsSession.runUntil(() -> home.getFriendMenu().count == 2);
        // Item 0 answers Ann; her later request being refused shows this item blacklists.
        FriendsSession.swipeAndTap(list, 0, 0);
        FriendsSession.confirmDialog();
        FriendsSession.runUntil(() -> home.getFriendMenu().count == 1);
        // Item 1 answers Cat; her later request returning errcode 0 shows this item only drops the
        // request.
        FriendsSession.swipeAndTap(list, 0, 1);
        FriendsSession.confirmDialog();
        FriendsSession.runUntil(() -> home.getFriendMenu().count == 0);

        assertTrue(session.call(me, "GET", "/friends", null).contains(bob.openId));
        // No request stays pending on the server once all three are answered.
        assertEquals("[]", session.call(me, "GET", "/friend/requests", null));
        assertTrue(session.call(ann, "POST", "/friend/request", "open_id=" + me.openId).contains("对方拒绝"));
        assertTrue(session.call(cat, "POST", "/friend/request", "open_id=" + me.openId).contains("\"errcode\":0"));
    }
}
