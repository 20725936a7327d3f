/*
 * Tests the nearby broadcast list through the Hey harness: paging with a load-more footer and pull
 * to refresh, sharing through the ShareSDK stub and forwarding to friends, toggling praise,
 * reporting a post and opening one's own posts. openList waits until the list view has rows, row
 * maps a data position to the child view on screen, and drag fakes a finger pull. Popup fields on
 * the fragment are read only after the button that opens them is clicked.
 */
package com.elreria.android.hey.ui.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import backend.User;

import com.elreria.android.hey.R;
import com.elreria.android.hey.modle.HeyUserInfo;
import com.elreria.android.hey.ui.chat.PrivateChatActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BroadcastListFragmentTest {
    Hey hey;
    User lily;

    @Before
    public void setUp() {
        hey = new Hey();
        lily = hey.other("莉莉");
    }

    @After
    public void tearDown() {
        hey.stop();
    }

    BroadcastListFragment openList() {
        BroadcastListFragment list = hey.openBroadcasts();
        // Waits on child views rather than the data, since the tests then click inside rows.
        Hey.await(() -> list.listView.getChildCount() > 0);
        return list;
    }

    static View row(BroadcastListFragment list, int position) {
        // getChildAt counts from the first visible row, so the position is offset by it; a row
        // scrolled off screen gives null.
        return list.listView.getChildAt(position - list.listView.getFirstVisiblePosition());
    }

    @Test
    public void browseNearbyPagedWithLoadMoreAndPullToRefresh() throws Exception {
        for (int k = 1; k <= 12; k++) hey.post(lily, "第" + k + "条");
        BroadcastListFragment list = openList();
        // Twelve posts give a first page of ten, newest first.
        Hey.await(() -> list.broadcasts.size() == 10);
        assertEquals("第12条", list.broadcasts.get(0).getContent());

        list.getView().findViewById(R.id.loadmore_default_footer_tv).performClick();
        Hey.await(() -> list.broadcasts.size() == 12);
        assertEquals("第1条", list.broadcasts.get(11).getContent());

        // Posted after the list loaded, so only a refresh can bring it in.
        hey.post(lily, "新的一条");
        list.listView.setSelection(0);
        // Back at the top, with 100 ms idle for the scroll to settle, before the pull.
        Hey.idle(100);
        drag(list.refreshLayout, 600);
        // The refresh replaces the list with the first page: ten items headed by the new post, not
        // thirteen.
        Hey.await(() -> list.broadcasts.size() == 10 && "新的一条".equals(list.broadcasts.get(0).getContent()));
    }

    /**
     * Sends down at y=10, ten moves of dy/10 each 10 ms apart, then up at 10+dy after 120 ms; with
     * dy 600 the moves go 70, 130 up to 610.
     */
    static void drag(android.view.View v, float dy) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int k = 1; k <= 10; k++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 10, MotionEvent.ACTION_MOVE, 100, 10 + dy * k / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, 10 + dy, 0));
    }

    @Test
    public void shareToWechatMoments() throws Exception {
        // The stub.wechat.user property is set for the share step and cleared at the end of the
        // test.
        System.setProperty("stub.wechat.user", "wx-xiaoming");
        hey.post(lily, "一起看海");
        BroadcastListFragment list = openList();
        row(list, 0).findViewById(R.id.menu_share).performClick();
        list.sharePopup.getContentView().findViewById(R.id.menu_wx_friend).performClick();
        Hey.await(() -> "朋友圈分享成功".equals(ShadowToast.getTextOfLatestToast()));
        // The last ShareSDK record is the one this share made; its url must end with the
        // broadcast's bid.
        java.util.HashMap<String, Object> sent = ShareSDK.getRecords().get(ShareSDK.getRecords().size() - 1);
        assertEquals("一起看海", sent.get("text"));
        assertTrue(String.valueOf(sent.get("url")).endsWith("bid=" + list.broadcasts.get(0).getBid()));
        System.clearProperty("stub.wechat.user");
    }

    @Test
    public void forwardToChosenFriendsWithANote() throws Exception {
        hey.post(lily, "周末爬山");
        BroadcastListFragment list = openList();
        row(list, 0).findViewById(R.id.menu_share).performClick();
        list.sharePopup.getContentView().findViewById(R.id.menu_hey_friend).performClick();
        // The picker is PrivateChatActivity started for a result; its reply is faked with one user
        // in the users extra.
        Intent picker = shadowOf(hey.home).getNextStartedActivityForResult().intent;
        assertEquals(PrivateChatActivity.class.getName(), picker.getComponent().getClassName());
        HeyUserInfo friend = new HeyUserInfo();
        friend.setOpen_id(lily.openId);
        ArrayList<HeyUserInfo> users = new ArrayList<>();
        users.add(friend);
        shadowOf(hey.home).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("users", users));
        list.forwardWindow.messageEdit.setText("一起去吧");
        list.forwardWindow.getContentView().findViewById(R.id.share_send).performClick();
        // A fixed 200 ms idle rather than a wait, after which the private conversation should hold
        // the forwarded post and then the note.
        Hey.idle(200);
        List<Message> sent = RongIM.getInstance().getRongIMClient().getHistoryMessages(Conversation.ConversationType.PRIVATE, lily.openId);
        assertEquals(2, sent.size());
        assertEquals("周末爬山", ((RichContentMessage) sent.get(0).getContent()).getContent());
        assertEquals("一起去吧", ((TextMessage) sent.get(1).getContent()).getContent());
    }

    @Test
    public void praiseTogglesAndCountsEveryLiker() throws Exception {
        String bid = hey.post(lily, "早上好");
        // The poster praises first, so one tap by the signed-in user brings the count to 2 and a
        // second tap back to 1.
        hey.call(lily, "/broadcast/praise", "type=1&tid=" + bid);
        BroadcastListFragment list = openList();
        row(list, 0).findViewById(R.id.menu_praise).performClick();
        Hey.await(() -> list.broadcasts.get(0).getLike_count() == 2);
        assertEquals(1, list.broadcasts.get(0).getPraised());
        assertEquals("2", ((TextView) row(list, 0).findViewById(R.id.praiseCount)).getText().toString());
        // multi_img holds one child per liker, so it tracks the count.
        assertEquals(2, ((ViewGroup) row(list, 0).findViewById(R.id.multi_img)).getChildCount());
        row(list, 0).findViewById(R.id.menu_praise).performClick();
        Hey.await(() -> list.broadcasts.get(0).getLike_count() == 1);
        // The row is fetched again after the update rather than reused.
        View row = row(list, 0);
        assertEquals(0, list.broadcasts.get(0).getPraised());
        assertEquals("1", ((TextView) row.findViewById(R.id.praiseCount)).getText().toString());
        assertEquals(1, ((ViewGroup) row.findViewById(R.id.multi_img)).getChildCount());
    }

    @Test
    public void reportABroadcastForAReason() throws Exception {
        hey.post(lily, "加我微信领红包");
        BroadcastListFragment list = openList();
        row(list, 0).findViewById(R.id.drop_arrow).performClick();
        View menu = list.menuPopup.getContentView();
        assertEquals(View.GONE, menu.findViewById(R.id.menu_delete).getVisibility());
        menu.findViewById(R.id.menu_report).performClick();
        ReportActivity report = Hey.open(ReportActivity.class, shadowOf(hey.home).getNextStartedActivity());
        // Picks the reason at position 2 before submitting.
        report.listView.performItemClick(null, 2, 0);
        report.findViewById(R.id.submit).performClick();
        Hey.await(report::isFinishing);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myBroadcastsFromMyAvatar() throws Exception {
        hey.post(hey.me, "我的第一条");
        hey.post(lily, "别人的");
        hey.post(hey.me, "我的第二条");
        BroadcastListFragment list = openList();
        // The top bar's right button opens the signed-in user's own broadcasts, newest first,
        // without the other user's post.
        list.getView().findViewById(R.id.topbar_right_button).performClick();
        SelfBroadcastActivity mine = Hey.open(SelfBroadcastActivity.class, shadowOf(hey.home).getNextStartedActivity());
        Hey.await(() -> mine.broadcasts.size() == 2);
        assertEquals("我的第二条", mine.broadcasts.get(0).getContent());
        assertEquals("我的第一条", mine.broadcasts.get(1).getContent());
    }
}
