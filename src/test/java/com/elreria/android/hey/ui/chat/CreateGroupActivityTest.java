package com.elreria.android.hey.ui.chat;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elreria.android.hey.ChatRun;
import com.elreria.android.hey.R;
import com.elreria.android.hey.ui.home.HomeActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.message.TextMessage;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CreateGroupActivityTest {
    final ChatRun run = new ChatRun();

    @After
    public void close() {
        run.close();
    }

    /** From the chat list's menu, names a group of the first two friends; returns its chat. */
    static Activity createGroup(HomeActivity home, String name) {
        home.findViewById(R.id.left_drawer_menu_chat).performClick();
        ChatRun.await(() -> home.findViewById(R.id.conversationlist) != null);
        home.findViewById(R.id.topbar_right_button).performClick();
        ChatRun.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "创建群组");
        ShadowActivity.IntentForResult request = ChatRun.next(home);
        Activity create = Robolectric.buildActivity(CreateGroupActivity.class, request.intent).setup().get();
        ListView friends = (ListView) create.findViewById(R.id.friend_listview);
        ChatRun.await(() -> friends.getChildCount() == 2);
        ((EditText) create.findViewById(R.id.group_name)).setText(name);
        friends.getChildAt(0).performClick();
        friends.getChildAt(1).performClick();
        assertEquals("小红,小刚", ((TextView) create.findViewById(R.id.choosed_users)).getText().toString());
        create.findViewById(R.id.topbar_right_text).performClick();
        ChatRun.result(home, request, create);
        return ChatRun.follow(home);
    }

    @Test
    public void aNamedGroupOfFriendsOpensAndTheyGetItsMessages() {
        backend.User third = run.server.createUser("13800000003", ChatRun.PASSWORD, "小刚", "male");
        run.server.befriend(run.me, third);
        HomeActivity home = run.start(run.me);

        Activity group = createGroup(home, "周末爬山");
        assertEquals("周末爬山", ((TextView) group.findViewById(R.id.topbar_title_text)).getText().toString());
        ((EditText) group.findViewById(R.id.edit_text)).setText("大家好");
        group.findViewById(R.id.btn_send).performClick();

        for (backend.User member : new backend.User[]{run.friend, third}) {
            ChatRun.imAs(member);
            List<Conversation> chats = RongIM.getInstance().getRongIMClient().getConversationList(ConversationType.DISCUSSION);
            assertEquals("周末爬山", RongIM.getInstance().getRongIMClient().getDiscussionName(chats.get(0).getTargetId()));
            assertEquals("大家好", ((TextMessage) chats.get(0).getLatestMessage().getContent()).getContent());
        }
    }
}
