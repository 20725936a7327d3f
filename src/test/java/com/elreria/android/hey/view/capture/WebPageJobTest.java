/*
 * Scans a link through the RecordingCamera shadow and works through the web page's menu. The menu
 * opens the page in a browser, copies it, shares it to WeChat and sends it to a Hey friend. A
 * long-pressed image is then saved. Every menu action acts on the redirect URL the page loaded,
 * not the scanned link. WeChat comes from the ShareSDK stub, keyed by the stub.wechat.user
 * property. stop clears that property, so no later test inherits a WeChat account.
 */
package com.elreria.android.hey.view.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.elreria.android.hey.R;
import com.elreria.android.hey.ui.chat.PrivateChatActivity;
import com.elreria.android.hey.ui.friend.AddFriendActivity;
import com.elreria.android.hey.ui.im.FriendsSession;
import com.elreria.android.hey.ui.qrcode.RecordingCamera;
import com.elreria.android.hey.ui.qrcode.ScanActivity;

import cn.sharesdk.framework.ShareSDK;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Job 58: a scanned link opens in the app's web page; its menu opens, copies, shares and sends it; an image is saved. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingCamera.class)
public class WebPageJobTest {
    private final FriendsSession session = new FriendsSession();

    @After
    public void stop() {
        System.clearProperty("stub.wechat.user");
        session.close();
    }

    /**
     * Opens the top-bar menu and clicks the item in the application's most recent PopupWindow.
     */
    private static void menu(ShowActivity show, int item) {
        show.findViewById(R.id.topbar_right_button).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(item).performClick();
    }

    @Test
    public void linkPageMenuActs() throws Exception {
        User me = session.account("13800000001", "小明");
        User bob = session.account("13800000002", "Bob");
        // Makes Bob the user's only friend, so the friend chooser below shows exactly one row.
        session.server.befriend(me, bob);
        AddFriendActivity add = session.openAddFriend(me);
        FriendsSession.tapMenu(add, 2);
        ScanActivity scan = FriendsSession.follow(add, ScanActivity.class);
        RecordingCamera.scan(scan, "https://news.example/today");
        ShowActivity show = FriendsSession.follow(scan, ShowActivity.class);
        String page = "http://api.sandbox.service.example/web/redirect?openid=" + me.openId + "&url=https://news.example/today";
        assertEquals(page, shadowOf(show.webView).getLastLoadedUrl());

        menu(show, R.id.menu_browser);
        Intent browser = shadowOf(show).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(page, browser.getDataString());

        menu(show, R.id.menu_copy);
        ClipboardManager clipboard = (ClipboardManager) show.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(page, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Names a WeChat account so that the stub completes the share instead of failing as if
        // WeChat were missing.
        System.setProperty("stub.wechat.user", "wx-xiaoming");
        menu(show, R.id.menu_share_wx);
        // The stub answers on the main thread. The test waits until the newest share record
        // carries the page URL.
        FriendsSession.runUntil(() -> page.equals(ShareSDK.getRecords().get(ShareSDK.getRecords().size() - 1).get("url")));

        menu(show, R.id.menu_hey_friend);
        // The friend chooser is started for a result but not launched by Robolectric. The test
        // builds it from the captured intent and returns its result by hand.
        ShadowActivity.IntentForResult pick = shadowOf(show).getNextStartedActivityForResult();
        PrivateChatActivity chooser = org.robolectric.Robolectric.buildActivity(PrivateChatActivity.class, pick.intent).setup().get();
        ListView friends = chooser.findViewById(R.id.friend_listview);
        FriendsSession.runUntil(() -> friends.getChildCount() == 1);
        friends.performItemClick(friends.getChildAt(0), 0, 0);
        // Hands the chooser's result code and intent back to the page, as if the chooser had
        // returned. The page then sends the link to the chosen friend.
        shadowOf(show).receiveResult(pick.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        FriendsSession.runUntil(() -> {
            // The message counts as sent when the newest entry in the private history with Bob is
            // a text message holding the page URL.
            List<Message> sent = RongIM.getInstance().getRongIMClient().getHistoryMessages(Conversation.ConversationType.PRIVATE, bob.openId);
            return sent != null && !sent.isEmpty() && page.equals(((TextMessage) sent.get(sent.size() - 1).getContent()).getContent());
        });
        assertTrue(chooser.isFinishing());

        // Takes the first avatar path from the /friends JSON, which gives an image URL the app can
        // fetch.
        Matcher avatar = Pattern.compile("\"avatar\":\"([^\"]+)\"").matcher(session.call(me, "GET", "/friends", null));
        assertTrue(avatar.find());
        // Sets the WebView's hit-test result to an image at that URL, so the long-press handler
        // treats the press as one on an image.
        shadowOf(show.webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, "http://images.example" + avatar.group(1)));
        shadowOf(show.webView).getOnLongClickListener().onLongClick(show.webView);
        // The save option is found by view id 0.
        FriendsSession.runUntil(() -> show.findViewById(0) != null);
        show.findViewById(0).performClick();
        FriendsSession.runUntil(() -> "图片已经保存到您的手机".equals(ShadowToast.getTextOfLatestToast()));
    }
}
