/*
 * Tests the broadcast detail screen through the Hey harness: a post with its comments, paging
 * comments ten at a time, commenting with text and a camera photo, deleting one's own post, and
 * the message shown when the post is gone. Each test posts as another account or the signed-in
 * user, then opens the newest broadcast; text reads a TextView from a freshly built adapter row.
 */
package com.elreria.android.hey.ui.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import backend.User;

import com.elreria.android.hey.R;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BroadcastDetailActivityTest {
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

    /**
     * Builds the row anew with no convertView, so it reflects the adapter's current data rather
     * than what is on screen.
     */
    static String text(BroadcastDetailActivity detail, int row, int id) {
        return ((TextView) detail.adapter.getView(row, null, detail.listView).findViewById(id)).getText().toString();
    }

    @Test
    public void readABroadcastWithItsComments() throws Exception {
        String bid = hey.post(lily, "今天的晚霞");
        hey.comment(hey.other("小刚"), 1, bid, "真美");
        hey.comment(lily, 1, bid, "谢谢");
        BroadcastDetailActivity detail = hey.openNewest();
        // One row for the broadcast plus two comments; the later comment comes first, so the
        // poster's reply is row 1.
        assertEquals(3, detail.adapter.getCount());
        assertEquals("今天的晚霞", text(detail, 0, R.id.contentText));
        assertEquals("谢谢", text(detail, 1, R.id.comment_content));
        assertEquals("真美", text(detail, 2, R.id.comment_content));
    }

    @Test
    public void commentsPastTheFirstTenLoadOnDemand() throws Exception {
        String bid = hey.post(lily, "今天的晚霞");
        User gang = hey.other("小刚");
        // Twelve comments, two more than the first page holds.
        for (int k = 0; k < 12; k++) {
            hey.comment(gang, 1, bid, "第" + k + "条");
        }
        BroadcastDetailActivity detail = hey.openNewest();
        // Only ten arrive on open; tapping the footer fetches the remaining two.
        assertEquals(10, detail.comments.size());
        detail.findViewById(R.id.loadmore_default_footer_tv).performClick();
        Hey.await(() -> detail.comments.size() == 12);
    }

    @Test
    public void commentWithTextAndAPhoto() throws Exception {
        hey.post(lily, "今天的晚霞");
        BroadcastDetailActivity detail = hey.openNewest();
        // The menu button shows the plugin grid; its first item starts an activity for a result,
        // taken here as the camera.
        detail.findViewById(R.id.btn_menu).performClick();
        GridView plugins = (GridView) ((ViewGroup) detail.findViewById(R.id.extra_layout)).getChildAt(0);
        plugins.performItemClick(null, 0, 0);
        Intent camera = shadowOf(detail).getNextStartedActivityForResult().intent;
        // The faked result carries a file URI built from Hey.jpeg() as the picked photo.
        shadowOf(detail).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(Hey.jpeg()))));
        detail.inputBar.editText.setText("拍得真好");
        detail.findViewById(R.id.btn_send).performClick();
        Hey.await(() -> detail.comments.size() == 1);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals("拍得真好", detail.comments.get(0).getContent());
        assertEquals(1, detail.comments.get(0).getMedia().size());
        // The broadcast's reply count on the detail screen goes up by one once the comment posts.
        assertEquals(1, detail.broadcastInfo.getReply_count());
    }

    @Test
    public void deleteMyBroadcastFromItsPage() throws Exception {
        hey.post(hey.me, "说错了");
        BroadcastDetailActivity detail = hey.openNewest();
        // The post belongs to the signed-in user, so the menu hides report and offers delete.
        detail.listView.getChildAt(0).findViewById(R.id.drop_arrow).performClick();
        assertEquals(android.view.View.GONE, detail.broadcastMenu.getContentView().findViewById(R.id.menu_report).getVisibility());
        detail.broadcastMenu.getContentView().findViewById(R.id.menu_delete).performClick();
        // Deleting finishes the detail screen; the list opened afterwards is expected to be empty.
        Hey.await(detail::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(hey.openBroadcasts().broadcasts.isEmpty());
    }

    @Test
    public void commentsComeWithErrcodeOneAndAnyOtherCodeShowsTheMessage() throws Exception {
        String bid = hey.post(lily, "马上删掉");
        BroadcastListFragment list = hey.openBroadcasts();
        Hey.await(() -> list.listView.getChildCount() > 0);
        // This server call on the post is made after the list has loaded, so the row is still
        // there when tapped; the detail screen is then expected to toast the server's message and
        // keep no comments.
        hey.call(lily, "/broadcast/edit", "tid=" + bid + "&type=1&action=2");
        list.listView.getChildAt(0).performClick();
        BroadcastDetailActivity detail = Hey.open(BroadcastDetailActivity.class,
                shadowOf(hey.home).getNextStartedActivityForResult().intent);
        Hey.await(() -> "广播不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(detail.comments.isEmpty());
    }
}
