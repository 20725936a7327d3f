package com.elreria.android.hey.ui.map;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.elreria.android.hey.ChatRun;
import com.elreria.android.hey.R;
import com.elreria.android.hey.ui.home.HomeActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.message.LocationMessage;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocSelectActivityTest {
    final ChatRun run = new ChatRun();

    @After
    public void close() {
        run.close();
        // These properties are cleared after every test so the stubbed location settings do not
        // carry into later tests.
        System.clearProperty("stub.location.latitude");
        System.clearProperty("stub.location.longitude");
        System.clearProperty("stub.places");
    }

    @Test
    public void aPickedPlaceReachesTheFriendAndAReceivedOneOpensOnTheMap() {
        System.setProperty("stub.location.latitude", "39.9");
        System.setProperty("stub.location.longitude", "116.4");
        // The place entry has pipe-separated fields. Its first and third fields come back later as
        // the sent message's POI and latitude.
        System.setProperty("stub.places", "故宫|景山前街4号|39.916|116.397");
        // imAs switches the IM client to the friend, so this message travels from the friend to me
        // and is already in the conversation when my chat opens.
        ChatRun.imAs(run.friend);
        RongIM.getInstance().getRongIMClient().sendMessage(ConversationType.PRIVATE, run.me.openId,
                LocationMessage.obtain(31.2, 121.5, "外滩", null), null, null, null, null);
        HomeActivity home = run.start(run.me);
        RongIM.getInstance().startPrivateChat(home, run.friend.openId, "小红");
        Activity chat = ChatRun.follow(home);

        chat.findViewById(R.id.btn_menu).performClick();
        ((AdapterView<?>) ((ViewGroup) chat.findViewById(R.id.extra_layout)).getChildAt(0)).performItemClick(null, 2, 0);
        Activity select = ChatRun.follow(chat);
        ListView places = (ListView) select.findViewById(R.id.search_lv_result);
        // The result list fills asynchronously, so the test waits for it before picking position
        // 1.
        ChatRun.await(() -> places.getAdapter().getCount() == 2);
        places.performItemClick(null, 1, 0);
        // Picking a place finishes the selector, and that is what sends the location into the
        // chat.
        ChatRun.await(select::isFinishing);

        ListView messages = (ListView) chat.findViewById(android.R.id.list);
        // There are two messages: the received one and the one just sent. Position 0 is the
        // received one, which the viewer title "外滩" confirms.
        ChatRun.await(() -> messages.getAdapter().getCount() == 2);
        messages.performItemClick(null, 0, 0);
        Activity viewer = ChatRun.follow(chat);
        assertEquals(LocViewerActivity.class, viewer.getClass());
        assertEquals("外滩", ((TextView) viewer.findViewById(R.id.topbar_title_text)).getText().toString());

        ChatRun.imAs(run.friend);
        List<Message> got = RongIM.getInstance().getRongIMClient().getHistoryMessages(ConversationType.PRIVATE, run.me.openId);
        LocationMessage place = (LocationMessage) got.get(got.size() - 1).getContent();
        assertEquals("故宫", place.getPoi());
        assertEquals(39.916, place.getLat(), 1e-6);
    }
}
