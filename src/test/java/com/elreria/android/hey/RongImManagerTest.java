/*
 * Tests how the chat manager turns incoming messages into notices and side effects. ChatRun holds
 * the two users, the server and the chat cloud; start signs me in and waits until the friend's
 * user info is known. fromFriend clears all notifications, delivers the content through CloudStore
 * as a private message from the friend, and returns the notice then on show. The tests check the
 * notice text for each message kind, the HeyNotify rows stored for friend requests and broadcast
 * actions, how repeated senders merge, the hey card report to the server, the vibration and
 * floating head for someone passing by, and the push switch in the settings.
 */
package com.elreria.android.hey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;

import com.elreria.android.hey.floatwindow.FloatWindowService;
import com.elreria.android.hey.modle.HeyAddFriendMessage;
import com.elreria.android.hey.modle.HeyBroadcastResponse;
import com.elreria.android.hey.modle.HeyMissingMessage;
import com.elreria.android.hey.modle.HeyNotify;
import com.elreria.android.hey.modle.HeyUserInfo;
import com.elreria.android.hey.ui.home.HomeActivity;
import com.elreria.android.hey.util.DbManager;

import io.rong.imkit.RongIM;
import io.rong.imlib.CloudStore;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RongImManagerTest {
    /**
     * JUnit makes a new instance for each test, so each test has its own ChatRun, which close
     * shuts after it.
     */
    final ChatRun run = new ChatRun();

    @After
    public void close() {
        run.close();
    }

    /** Signs me in and waits until the friend's profile is known to the chat. */
    HomeActivity start() {
        HomeActivity home = run.start(run.me);
        // The expected notices begin with the friend's nickname, which comes from this user info.
        ChatRun.await(() -> RongImManager.getInstance().getUserInfo(run.friend.openId) != null);
        return home;
    }

    /** The cloud hands me content from the friend; returns the notice then on show. */
    String fromFriend(MessageContent content) {
        // Cancelling everything first means notice() reads only what this delivery produced, or
        // null when nothing was posted, as the push-off test expects.
        RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class).cancelAll();
        CloudStore.deliver(ConversationType.PRIVATE, run.friend.openId, run.friend.openId, content);
        ChatRun.await(() -> true);
        return ChatRun.notice();
    }

    @Test
    public void eachKindOfMessageHasItsNotice() {
        start();
        // A text message gives nickname, a colon, and the text; the other kinds give fixed phrases
        // after the nickname.
        assertEquals("小红:你好", fromFriend(TextMessage.obtain("你好")));
        assertEquals("小红给您发送了一张图片", fromFriend(ImageMessage.obtain(Uri.parse("http://files.im.example/a.jpg"), Uri.parse("http://files.im.example/a.jpg"))));
        assertEquals("小红给您发送了一段语音", fromFriend(VoiceMessage.obtain(Uri.fromFile(new File("v.amr")), 3)));
        assertEquals("小红给您发送一段图文消息", fromFriend(RichContentMessage.obtain("广播", "看看这个", null, "hey://com.elreria.android.hey/b")));
    }

    @Test
    public void aFriendRequestIsKeptAsANotice() {
        start();
        // The payload names me as responsor, with reqId 1 and result "0".
        HeyAddFriendMessage request = new HeyAddFriendMessage(
                ("{\"reqId\":1,\"responsor\":\"" + run.me.openId + "\",\"result\":\"0\"}").getBytes());
        assertEquals("小红 请求加您为嘿友!", fromFriend(request));
        List<HeyNotify> notices = DbManager.queryNotifiesByRead(false);
        // The first unread notice must carry type 7 and the friend's openId as its sender.
        assertEquals(7, notices.get(0).getNotifyType());
        assertEquals(run.friend.openId, notices.get(0).getFromIds());
    }

    /** A broadcast notice about thing tid, sent now by the given requestor. */
    static HeyBroadcastResponse broadcastNotice(String type, int action, String tid, String requestor, String nickname) {
        HeyBroadcastResponse response = new HeyBroadcastResponse();
        // The at field is the current time in milliseconds, as a decimal string.
        response.setAt(String.valueOf(System.currentTimeMillis()));
        response.setType(type);
        response.setAction(action);
        response.setTid(tid);
        response.setRequestor(requestor);
        response.setRequestor_nickname(nickname);
        return response;
    }

    @Test
    public void broadcastNoticesNameTheActionOnTheThing() {
        start();
        // Each row is broadcast type, action, and the phrase expected after the nickname.
        String[][] cases = {{"1", "1", "点赞了您的广播"}, {"1", "2", "评论了您的广播"}, {"2", "1", "点赞了您的评论"},
                {"2", "2", "回复了您的评论"}, {"3", "1", "点赞了您的回复"}, {"3", "2", "点赞了您的广播"}};
        for (int i = 0; i < cases.length; i++) {
            // Each case uses its own tid, b0 to b5, and the count after the loop expects one
            // unread row per case, six in all.
            HeyBroadcastResponse response = broadcastNotice(cases[i][0], Integer.parseInt(cases[i][1]), "b" + i, run.friend.openId, "小红");
            assertEquals("小红 " + cases[i][2], fromFriend(response));
        }
        assertEquals(cases.length, DbManager.queryNotifiesByRead(false).size());
    }

    @Test
    public void aBroadcastNoticeNamesEachOfItsSendersOnce() {
        start();
        // All three notices are about b1, and the friend sends twice; the single stored row lists
        // each sender once in the order first seen, joined with ';', e.g. friend;someone and
        // 小红;小明.
        String[][] senders = {{run.friend.openId, "小红"}, {"someone", "小明"}, {run.friend.openId, "小红"}};
        for (String[] sender : senders) {
            fromFriend(broadcastNotice("1", 1, "b1", sender[0], sender[1]));
        }
        HeyNotify notice = DbManager.queryNotifiesByRead(false).get(0);
        assertEquals(run.friend.openId + ";someone", notice.getFromIds());
        assertEquals("小红;小明", notice.getFromNicknames());
    }

    @Test
    public void aReceivedHeyCardIsReportedToTheServer() throws Exception {
        // The server learns of card1, sent from the friend to me, before the app signs in.
        run.server.heyCard(run.friend, run.me, "card1", "/f/card1.jpg");
        start();
        File file = File.createTempFile("card", ".jpg");
        Files.write(file.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2});
        ImageMessage card = ImageMessage.obtain(Uri.fromFile(file), Uri.fromFile(file));
        // The extra ties this image to card1 on the server.
        card.setExtra("{\"heyCardMessage\":\"card1\"}");
        // The client acts as the friend to send, then as me to receive.
        ChatRun.imAs(run.friend);
        RongIM.getInstance().getRongIMClient().sendImageMessage(ConversationType.PRIVATE, run.me.openId, card, null, null, null);
        // The remote URI is set once the send has uploaded the image; it is the value the server
        // must later record.
        ChatRun.await(() -> card.getRemoteUri() != null);

        ChatRun.imAs(run.me);
        ChatRun.await(() -> run.server.heyCardReceivedImage("card1") != null);
        assertEquals("小红给您发送了一张嘿卡", ChatRun.notice());
        assertEquals(card.getRemoteUri().toString(), run.server.heyCardReceivedImage("card1"));
    }

    @Test
    public void someonePassingByVibratesAndShowsTheirHead() {
        start();
        // Cleared so the await below only sees a service started by the passing-by message.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        HeyMissingMessage missing = new HeyMissingMessage();
        missing.setAt(String.valueOf(System.currentTimeMillis()));
        CloudStore.deliver(ConversationType.PRIVATE, run.friend.openId, run.friend.openId, missing);
        ChatRun.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);

        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        Intent head = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(FloatWindowService.class.getName(), head.getComponent().getClassName());
        // The floating head receives the friend's HeyUserInfo through the userInfo extra.
        assertEquals("小红", ((HeyUserInfo) head.getSerializableExtra("userInfo")).getNickname());
    }

    @Test
    public void turningPushOffInTheSettingsSilencesNotices() {
        HomeActivity home = start();
        home.findViewById(R.id.left_drawer_menu_setting).performClick();
        ChatRun.await(() -> home.findViewById(R.id.msgToggle) != null);
        // The first click turns push notices off, so no notice shows; the second click turns them
        // back on.
        home.findViewById(R.id.msgToggle).performClick();
        assertNull(fromFriend(TextMessage.obtain("在吗")));
        home.findViewById(R.id.msgToggle).performClick();
        assertNotNull(fromFriend(TextMessage.obtain("在吗")));
    }
}
