/*
 * Checks the WeChat invite in the add-friend menu by reading ShareSDK's recorded share calls. The
 * system property stub.wechat.user decides whether sharing succeeds. With it set, tapping menu
 * item 0 records a Wechat share action with the app's share URL; with it cleared, the same tap
 * shows the failure toast. The @After clears the property and closes the session, so the setting
 * does not carry into other tests.
 */
package com.elreria.android.hey.ui.friend;

import static org.junit.Assert.assertEquals;

import com.elreria.android.hey.R;
import com.elreria.android.hey.ui.im.FriendsSession;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;
import java.util.List;

import backend.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 55: invite friends through WeChat from the add-friend menu. */
@RunWith(RobolectricTestRunner.class)
public class WechatInviteJobTest {
    private final FriendsSession session = new FriendsSession();

    @After
    public void stop() {
        System.clearProperty("stub.wechat.user");
        session.close();
    }

    @Test
    public void invitationIsSharedToWechat() {
        AddFriendActivity add = session.openAddFriend(session.account("13800000001", "小明"));
        System.setProperty("stub.wechat.user", "wx-xiaoming");
        FriendsSession.tapMenu(add, 0);
        FriendsSession.runUntil(() -> !ShareSDK.getRecords().isEmpty());
        List<HashMap<String, Object>> records = ShareSDK.getRecords();
        // The last record is the one this tap produced.
        HashMap<String, Object> shared = records.get(records.size() - 1);
        assertEquals("Wechat", shared.get("platform"));
        assertEquals(Platform.ACTION_SHARE, shared.get("action"));
        assertEquals(add.getString(R.string.hey_share_url), shared.get("url"));

        // Clearing the property makes the next share fail, and the failure shows only as a toast.
        System.clearProperty("stub.wechat.user");
        FriendsSession.tapMenu(add, 0);
        FriendsSession.runUntil(() -> "分享失败，再试试吧!".equals(ShadowToast.getTextOfLatestToast()));
    }
}
