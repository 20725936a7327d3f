/*
 * Checks the path of a praise notice from delivery to display. The notice is delivered through the
 * IM cloud store and raises the drawer's unread count to 1. The test then takes the intent from
 * the posted system notification and builds a new HomeActivity with it. That activity must list
 * the notice with its nickname and text, reset the count to 0, and open BroadcastDetailActivity
 * with the notice's tid when the row is clicked.
 */
package com.elreria.android.hey.ui.notify;

import static com.elreria.android.hey.ProfileDriver.text;
import static com.elreria.android.hey.ProfileDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.elreria.android.hey.ProfileDriver;
import com.elreria.android.hey.R;
import com.elreria.android.hey.modle.HeyBroadcastResponse;
import com.elreria.android.hey.ui.broadcast.BroadcastDetailActivity;
import com.elreria.android.hey.ui.home.HomeActivity;

import backend.User;

import io.rong.imlib.CloudStore;
import io.rong.imlib.model.Conversation;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotifyFragmentTest {
    final ProfileDriver app = new ProfileDriver();

    @After
    public void tearDown() {
        // Stopping the driver after each test ends the session and server that login and
        // createUser used.
        app.stop();
    }

    @Test
    public void noticesOpenedFromTheNotification() throws Exception {
        HomeActivity home = app.login("13800000001", "小明", "M");
        User other = app.server.createUser("13800000002", "secret2", "小红", "F");
        HeyBroadcastResponse praise = new HeyBroadcastResponse();
        praise.setTid("b1");
        praise.setType("1");
        // Type "1" with action 1 is rendered as the praise line asserted below, "点赞了您的广播："
        // followed by the broadcast content.
        praise.setAction(1);
        praise.setRequestor(other.openId);
        praise.setRequestor_nickname("小红");
        praise.setAt(String.valueOf(System.currentTimeMillis()));
        praise.setbContent("今天天气好");
        // The notice is delivered with the other user's openId as both the conversation target and
        // the sender.
        CloudStore.deliver(Conversation.ConversationType.PRIVATE, other.openId, other.openId, praise);
        // Delivery is asynchronous, so the test polls until the drawer's notify cell shows a count
        // of "1".
        waitFor(() -> "1".equals(text(home.findViewById(R.id.left_drawer_menu_notify), R.id.item_left_drawer_cell_num)));

        NotificationManager manager = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first posted notification's PendingIntent is unwrapped to its saved Intent, which is
        // what a tap on the notification would launch.
        Intent tapped = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        HomeActivity opened = Robolectric.buildActivity(HomeActivity.class, tapped).setup().get();
        ListView list = (ListView) opened.findViewById(R.id.listView);
        waitFor(() -> list != null && list.getAdapter().getCount() == 1);
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("小红", text(row, R.id.nickName));
        assertEquals("点赞了您的广播：今天天气好", text(row, R.id.contentText));
        // Showing the notice list clears the unread counter.
        assertEquals("0", text(opened.findViewById(R.id.left_drawer_menu_notify), R.id.item_left_drawer_cell_num));
        list.performItemClick(row, 0, 0);
        // started() looks through the intents started from the opened activity for one aimed at
        // BroadcastDetailActivity. Its "bid" extra must equal the notice's tid "b1".
        Intent detail = ProfileDriver.started(opened, i -> i.getComponent() != null
                && BroadcastDetailActivity.class.getName().equals(i.getComponent().getClassName()));
        assertEquals("b1", detail.getStringExtra("bid"));
    }
}
