/*
 * Drives the friends page against a local backend. Three accounts are made, and the signed-in one
 * is befriended with the other two. Both rows are then removed through each row's swipe menu, the
 * first with menu item 0 and the second with item 1, each confirmed in a dialog. Direct server
 * calls afterwards check that the friend list is empty and whether each former friend may send a
 * new request, which tells the two menu items apart.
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

/** Job 51: the friend list, and blacklisting or deleting a friend from the row's swipe menu. */
@RunWith(RobolectricTestRunner.class)
public class FriendListJobTest {
    private final FriendsSession session = new FriendsSession();

    @After
    public void stop() {
        session.close();
    }

    @Test
    public void friendsAreListedAndLeaveByTheSwipeMenu() {
        User me = session.account("13800000001", "小明");
        User bob = session.account("13800000002", "Bob");
        User ann = session.account("13800000003", "Ann");
        session.server.befriend(me, bob);
        session.server.befriend(me, ann);
        HomeActivity home = session.signInAndStart(me);
        home.findViewById(R.id.left_drawer_menu_friend).performClick();
        FriendsSession.runUntil(() -> {
            ListView list = home.findViewById(R.id.requestListView);
            // Waits for exactly two rows, one per friend made above; isShown keeps rows from being
            // counted before the page is on screen.
            return list != null && list.isShown() && list.getChildCount() == 2;
        });
        ListView list = home.findViewById(R.id.requestListView);
        // Row 0 must be Bob, so the first swipe below acts on Bob and the second, again at
        // position 0, acts on Ann.
        assertEquals("Bob", ((TextView) list.getChildAt(0).findViewById(R.id.item_conversion_tv_nick)).getText().toString());

        // Menu item 0 on Bob's row; once confirmed, the adapter count falling from 2 to 1 shows
        // the row left.
        FriendsSession.swipeAndTap(list, 0, 0);
        FriendsSession.confirmDialog();
        FriendsSession.runUntil(() -> list.getAdapter().getCount() == 1);
        FriendsSession.swipeAndTap(list, 0, 1);
        FriendsSession.confirmDialog();
        FriendsSession.runUntil(() -> list.getAdapter().getCount() == 0);

        String friends = session.call(me, "GET", "/friends", null);
        assertEquals("[]", friends);
        // Bob, removed with item 0, gets the refusal text back, while Ann, removed with item 1,
        // gets errcode 0, so only item 0 blacklists.
        assertTrue(session.call(bob, "POST", "/friend/request", "open_id=" + me.openId).contains("对方拒绝"));
        assertTrue(session.call(ann, "POST", "/friend/request", "open_id=" + me.openId).contains("\"errcode\":0"));
    }
}
