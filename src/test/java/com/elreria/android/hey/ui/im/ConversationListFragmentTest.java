package com.elreria.android.hey.ui.im;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.elreria.android.hey.ChatRun;
import com.elreria.android.hey.R;
import com.elreria.android.hey.ui.home.HomeActivity;
import com.elreria.android.hey.ui.home.LeftMenuCellView;
import com.elreria.android.hey.ui.login.SplashActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.message.TextMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConversationListFragmentTest {
    final ChatRun run = new ChatRun();

    @After
    public void close() {
        run.close();
    }

    @Test
    public void unreadChatsShowInTheDrawerAndTheListUntilOpened() {
        ChatRun.imAs(run.friend);
        RongIM.getInstance().getRongIMClient().sendMessage(ConversationType.PRIVATE, run.me.openId,
                TextMessage.obtain("你好"), null, null, null, null);
        HomeActivity home = run.start(run.me);
        LeftMenuCellView chatMenu = (LeftMenuCellView) home.findViewById(R.id.left_drawer_menu_chat);
        ChatRun.await(() -> chatMenu.count == 1);

        chatMenu.performClick();
        ChatRun.await(() -> home.findViewById(R.id.conversationlist) != null);
        ListView list = (ListView) home.findViewById(R.id.conversationlist);
        assertEquals("小红 (1)\n你好", list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        Activity chat = ChatRun.follow(home);
        ChatRun.await(() -> chatMenu.count == 0);
        chat.finish();

        Activity link = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("hey://com.elreria.android.hey/10301"))).setup().get();
        HomeActivity linked = (HomeActivity) ChatRun.follow(link);
        ChatRun.await(() -> linked.findViewById(R.id.conversationlist) != null);
        assertEquals("小红\n你好", ((ListView) linked.findViewById(R.id.conversationlist)).getAdapter().getItem(0));
    }
}
