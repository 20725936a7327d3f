/*
 * Checks how ShowActivity routes a scanned text by its prefix, building it directly from the "msg"
 * extra. "HeyGroup:" joins that discussion, shows a toast and finishes. "HeyServices:" loads the
 * URL, adding open_id and token only for the service.example host. Another link loads through the
 * sandbox redirect, with its own query encoded. Any other text is shown as plain text with the web
 * layout hidden. Bob creates the discussion through the IM client before the user signs in.
 */
package com.elreria.android.hey.view.capture;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.ui.im.FriendsSession;

import io.rong.imlib.RongIMClient;

import java.util.Arrays;

import backend.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The rule behind job 56: what a scanned text opens, by its prefix. */
@RunWith(RobolectricTestRunner.class)
public class ScanRoutingTest {
    private final FriendsSession session = new FriendsSession();

    @After
    public void stop() {
        session.close();
    }

    /**
     * Passes the scanned text in the "msg" extra, the same extra the scanner path delivers (see
     * ScanJobTest).
     */
    private static ShowActivity show(String scanned) {
        return Robolectric.buildActivity(ShowActivity.class, new Intent().putExtra("msg", scanned)).setup().get();
    }

    /** Bob, signed in to the IM, opens a discussion with Ann. */
    private String discussionOf(User bob, User ann) {
        // A one-element array lets the anonymous callbacks store the id, because captured locals
        // must be effectively final.
        String[] id = new String[1];
        RongIMClient.connect(bob.imToken, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                // Ann is the only member added. Errors are ignored, which leaves id[0] null, so
                // the wait below sees no id.
                RongIMClient.getInstance().createDiscussion("周末", Arrays.asList(ann.openId), new RongIMClient.CreateDiscussionCallback() {
                    @Override
                    public void onSuccess(String discussionId) {
                        id[0] = discussionId;
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }

            @Override
            public void onTokenIncorrect() {
            }
        });
        FriendsSession.runUntil(() -> id[0] != null);
        return id[0];
    }

    @Test
    public void scannedTextOpensGroupServicePageOrText() {
        User me = session.account("13800000001", "小明");
        String group = discussionOf(session.account("13800000002", "Bob"), session.account("13800000003", "Ann"));
        // The user signs in after Bob's discussion exists and is not a member, so the HeyGroup
        // scan must add them.
        session.signInAndStart(me);

        ShowActivity join = show("HeyGroup:" + group);
        FriendsSession.runUntil(join::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        ShowActivity service = show("HeyServices:http://service.example/card");
        // The token is read from the auth service at check time and must match the one appended to
        // the page URL.
        assertEquals("http://service.example/card?open_id=" + me.openId + "&token=" + ServiceLocator.getAuthService().getToken(),
                shadowOf(service.webView).getLastLoadedUrl());
        ShowActivity elsewhere = show("HeyServices:http://other.example/card");
        // Other hosts get no credentials: the URL loads unchanged.
        assertEquals("http://other.example/card", shadowOf(elsewhere.webView).getLastLoadedUrl());

        ShowActivity link = show("https://news.example/search?q=a&page=2");
        // Only the target's ?, = and & are percent-encoded (%3F, %3D, %26); ':' and '/' stay as
        // they are. This keeps the page's own query from merging into the redirect's query.
        assertEquals("http://api.sandbox.service.example/web/redirect?openid=" + me.openId
                + "&url=https://news.example/search%3Fq%3Da%26page%3D2", shadowOf(link.webView).getLastLoadedUrl());

        ShowActivity text = show("你好 Hey");
        TextView shown = text.findViewById(R.id.txt1);
        // Text with neither prefix nor a link appears in txt1, and webviewLayout is GONE.
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertEquals("你好 Hey", shown.getText().toString());
        assertEquals(View.GONE, text.findViewById(R.id.webviewLayout).getVisibility());
    }
}
