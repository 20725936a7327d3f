/*
 * Searches users by nickname from the friends page and sends one a friend request. Three accounts
 * exist; the signed-in one types the lowercase query "bob", and exactly one row, Bobby, must come
 * back. This shows the match is partial, ignores case and leaves Ann out. Tapping that row's add
 * button must show the expected toast, and Bobby's pending requests on the server must then name
 * the searcher's openId.
 */
package com.elreria.android.hey.ui.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elreria.android.hey.R;
import com.elreria.android.hey.ui.home.HomeActivity;

import backend.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 53: search users by nickname from the friends page and send one a friend request. */
@RunWith(RobolectricTestRunner.class)
public class UserSearchJobTest {
    private final FriendsSession session = new FriendsSession();

    @After
    public void stop() {
        session.close();
    }

    @Test
    public void foundUserGetsAFriendRequest() {
        User me = session.account("13800000001", "小明");
        User bob = session.account("13800000002", "Bobby");
        session.account("13800000003", "Ann");
        HomeActivity home = session.signInAndStart(me);
        home.findViewById(R.id.left_drawer_menu_friend).performClick();
        // Waits for the friends page to put up its search bar before tapping it to reveal the
        // input.
        FriendsSession.runUntil(() -> home.findViewById(R.id.preSearchLayout) != null);
        home.findViewById(R.id.preSearchLayout).performClick();
        EditText input = home.findViewById(R.id.searchTextView);
        input.setText("bob");
        // Fires the keyboard's search action on the input, as the IME search key would, rather
        // than tapping a button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView results = home.findViewById(R.id.searchListView);
        // One row is expected: Bobby matches "bob" despite the case, and Ann does not match.
        FriendsSession.runUntil(() -> results.getChildCount() == 1);
        assertEquals("Bobby", ((TextView) results.getChildAt(0).findViewById(R.id.item_conversion_tv_nick)).getText().toString());

        results.getChildAt(0).findViewById(R.id.btn_add).performClick();
        FriendsSession.runUntil(() -> "您已向对方发出好友请求，请等待对方同意!".equals(ShadowToast.getTextOfLatestToast()));
        // The request is checked on the server as Bobby, so the toast alone is not taken as proof.
        assertTrue(session.call(bob, "GET", "/friend/requests", null).contains(me.openId));
    }
}
