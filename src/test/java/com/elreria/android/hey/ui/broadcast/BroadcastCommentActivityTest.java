/*
 * Drives the comment thread screen through the Hey harness: another user posts, a third user
 * comments, the poster replies, then the thread opened from the detail list shows that reply,
 * accepts a new one and lets both the root comment and a reply be praised.
 */
package com.elreria.android.hey.ui.broadcast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import backend.User;

import com.elreria.android.hey.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BroadcastCommentActivityTest {
    Hey hey;

    @Before
    public void setUp() {
        hey = new Hey();
    }

    @After
    public void tearDown() {
        hey.stop();
    }

    @Test
    public void openACommentReplyAndPraise() throws Exception {
        User lily = hey.other("莉莉");
        String bid = hey.post(lily, "今天的晚霞");
        // The first comment passes 1 with the broadcast id; the reply below passes 2 with the
        // comment id.
        String cid = hey.comment(hey.other("小刚"), 1, bid, "真美");
        hey.comment(lily, 2, cid, "谢谢夸奖");
        BroadcastDetailActivity detail = hey.openNewest();
        // Position 1 is the first comment row; position 0 is the broadcast itself in the detail
        // list.
        detail.listView.performItemClick(null, 1, 0);
        BroadcastCommentActivity thread = Hey.open(BroadcastCommentActivity.class, shadowOf(detail).getNextStartedActivity());
        Hey.await(() -> thread.comments.size() == 1);
        assertEquals("谢谢夸奖", thread.comments.get(0).getContent());

        thread.inputBar.editText.setText("我也觉得");
        thread.findViewById(R.id.btn_send).performClick();
        Hey.await(() -> thread.comments.size() == 2);
        assertEquals("我也觉得", thread.comments.get(1).getContent());
        // The root comment's reply count covers the earlier reply and the new one: 2.
        assertEquals(2, thread.rootComment.getReply_count());

        // Adapter row 0 is the root comment and row 1 the first reply, so each praise button
        // updates a different object.
        View root = thread.adapter.getView(0, null, thread.listView);
        root.findViewById(R.id.comment_praise_img).performClick();
        Hey.await(() -> thread.rootComment.getLike_count() == 1);
        View reply = thread.adapter.getView(1, null, thread.listView);
        reply.findViewById(R.id.comment_praise_img).performClick();
        Hey.await(() -> thread.comments.get(0).getLike_count() == 1);
        assertEquals(1, thread.comments.get(0).getPraised());
    }
}
