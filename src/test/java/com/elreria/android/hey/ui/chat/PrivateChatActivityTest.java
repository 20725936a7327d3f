/*
 * Tests starting a private chat. The chat page menu's 发起私聊 entry opens the friend picker, a search
 * there narrows the friends to one, and tapping the result must open a chat titled with that
 * friend's name, with their open id in the chat's data URI.
 */
package com.elreria.android.hey.ui.chat;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.elreria.android.hey.ChatRun;
import com.elreria.android.hey.R;
import com.elreria.android.hey.ui.home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PrivateChatActivityTest {
    final ChatRun run = new ChatRun();

    @After
    public void close() {
        run.close();
    }

    @Test
    public void aFriendFoundBySearchOpensAChatWithThem() {
        // A second friend, 小刚, is added so the picker holds two rows and the search has something
        // to narrow.
        run.server.befriend(run.me, run.server.createUser("13800000003", ChatRun.PASSWORD, "小刚", "male"));
        HomeActivity home = run.start(run.me);
        home.findViewById(R.id.left_drawer_menu_chat).performClick();
        ChatRun.await(() -> home.findViewById(R.id.conversationlist) != null);
        home.findViewById(R.id.topbar_right_button).performClick();
        ChatRun.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "发起私聊");

        Activity pick = ChatRun.follow(home);
        ChatRun.await(() -> ((ListView) pick.findViewById(R.id.friend_listview)).getAdapter().getCount() == 2);
        pick.findViewById(R.id.preSearchLayout).performClick();
        ((TextView) pick.findViewById(R.id.searchTextView)).setText("红");
        ListView results = (ListView) pick.findViewById(R.id.searchListView);
        assertEquals(1, results.getAdapter().getCount());
        results.performItemClick(null, 0, 0);

        Activity chat = ChatRun.follow(pick);
        assertEquals("小红", ((TextView) chat.findViewById(R.id.topbar_title_text)).getText().toString());
        // The chat's data URI carries the friend's open id as targetId and the title in
        // URL-encoded form.
        assertEquals("rong://com.elreria.android.hey/conversation/private?targetId=" + run.friend.openId + "&title=%E5%B0%8F%E7%BA%A2",
                chat.getIntent().getDataString());
    }
}
