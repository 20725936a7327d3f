package com.elreria.android.hey.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elreria.android.hey.ChatRun;
import com.elreria.android.hey.R;
import com.elreria.android.hey.ui.home.HomeActivity;
import com.elreria.android.hey.ui.setting.AttributeModifyActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation.ConversationNotificationStatus;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Discussion;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GroupDetailActivityTest {
    final ChatRun run = new ChatRun();

    @After
    public void close() {
        run.close();
    }

    static void confirm() {
        ChatRun.await(() -> true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ChatRun.await(() -> true);
    }

    static <T> T result(java.util.function.Consumer<RongIMClient.ResultCallback<T>> call) {
        Object[] value = {null};
        call.accept(new RongIMClient.ResultCallback<T>() {
            @Override
            public void onSuccess(T t) {
                value[0] = t;
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                value[0] = errorCode;
            }
        });
        ChatRun.await(() -> value[0] != null);
        @SuppressWarnings("unchecked") T t = (T) value[0];
        return t;
    }

    @Test
    public void theCreatorRenamesMutesClearsSharesChangesMembersAndQuits() {
        backend.User third = run.server.createUser("13800000003", ChatRun.PASSWORD, "小刚", "male");
        backend.User fourth = run.server.createUser("13800000004", ChatRun.PASSWORD, "小李", "male");
        run.server.befriend(run.me, third);
        HomeActivity home = run.start(run.me);
        Activity group = CreateGroupActivityTest.createGroup(home, "周末爬山");
        String id = group.getIntent().getData().getQueryParameter("targetId");
        run.server.befriend(run.me, fourth);
        group.findViewById(R.id.topbar_right_button).performClick();
        Activity detail = ChatRun.follow(group);
        ListView members = (ListView) detail.findViewById(R.id.friend_listview);
        ChatRun.await(() -> members.getAdapter().getCount() == 3);

        detail.findViewById(R.id.title_layout).performClick();
        ShadowActivity.IntentForResult rename = ChatRun.next(detail);
        Activity modify = Robolectric.buildActivity(AttributeModifyActivity.class, rename.intent).setup().get();
        ((TextView) modify.findViewById(R.id.editText)).setText("周日爬山");
        ChatRun.click(modify.getWindow().getDecorView(), "保存");
        ChatRun.await(modify::isFinishing);
        ChatRun.result(detail, rename, modify);
        assertEquals("周日爬山", ((TextView) detail.findViewById(R.id.group_name)).getText().toString());

        detail.findViewById(R.id.msgToggle).performClick();
        assertEquals(ConversationNotificationStatus.DO_NOT_DISTURB, GroupDetailActivityTest.<ConversationNotificationStatus>result(
                cb -> RongIM.getInstance().getRongIMClient().getConversationNotificationStatus(ConversationType.DISCUSSION, id, cb)));

        detail.findViewById(R.id.clearLayout).performClick();
        confirm();
        assertEquals("聊天记录已清除", ShadowToast.getTextOfLatestToast());
        assertEquals(0, RongIM.getInstance().getRongIMClient().getHistoryMessages(ConversationType.DISCUSSION, id).size());

        detail.findViewById(R.id.qrcodeLayout).performClick();
        Activity qr = ChatRun.follow(detail);
        assertNotNull(((ImageView) qr.findViewById(R.id.codeImg)).getDrawable());

        members.getAdapter().getView(2, null, members).findViewById(R.id.img_delete).performClick();
        confirm();
        assertEquals(2, members.getAdapter().getCount());

        detail.findViewById(R.id.add_member).performClick();
        ShadowActivity.IntentForResult add = ChatRun.next(detail);
        Activity choose = Robolectric.buildActivity(FriendChooseActivity.class, add.intent).setup().get();
        ListView candidates = (ListView) choose.findViewById(R.id.listView);
        ChatRun.await(() -> candidates.getChildCount() == 2);
        assertEquals("小李", ((TextView) candidates.getChildAt(1).findViewById(R.id.user_name)).getText().toString());
        candidates.getChildAt(1).performClick();
        choose.findViewById(R.id.topbar_right_text).performClick();
        ChatRun.result(detail, add, choose);
        ChatRun.await(detail::isFinishing);

        group.findViewById(R.id.topbar_right_button).performClick();
        Activity again = ChatRun.follow(group);
        again.findViewById(R.id.quitGroupLayout).performClick();
        confirm();
        assertTrue(ChatRun.follow(again) instanceof HomeActivity);
        assertEquals(0, RongIM.getInstance().getRongIMClient().getConversationList(ConversationType.DISCUSSION).size());

        ChatRun.imAs(run.friend);
        Discussion discussion = GroupDetailActivityTest.<Discussion>result(cb -> RongIM.getInstance().getRongIMClient().getDiscussion(id, cb));
        assertEquals("周日爬山", discussion.getName());
        assertEquals(Arrays.asList(run.friend.openId, fourth.openId), discussion.getMemberIdList());
    }
}
