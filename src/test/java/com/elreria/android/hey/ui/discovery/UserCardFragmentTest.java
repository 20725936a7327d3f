/*
 * Tests the user card on the home screen's random pager, where pressing the head opens a slide
 * menu and dragging onto an item triggers its action. 小蓝 loads discovery first, so 小明, who signs
 * in next, is shown his card. Four drags then check the chat URI, the hey card activity with 小蓝's
 * open id, the friend-request toast and the finder activity carrying his user info. drag feeds
 * down, move and up events to the head view through touch, and idles the main looper after the
 * press and after the release.
 */
package com.elreria.android.hey.ui.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import backend.BackendServer;
import backend.User;

import com.elreria.android.hey.HeyApplication;
import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.logic.request.RadarResultCallback;
import com.elreria.android.hey.modle.HeyRecommendInfo;
import com.elreria.android.hey.modle.HeyUserInfo;
import com.elreria.android.hey.ui.heycard.v2.HeyCardActivity;
import com.elreria.android.hey.ui.home.HomeActivity;
import com.elreria.android.hey.ui.home.HomeFixture;
import com.elreria.android.hey.util.DisplayUtils;
import com.elreria.android.hey.view.radar.RadarCellInfo;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = HeyApplication.class)
public class UserCardFragmentTest {
    BackendServer server;
    ActivityController<HomeActivity> home;

    @Before
    public void setUp() {
        HomeFixture.freshEventBus();
        server = BackendServer.start();
    }

    @After
    public void tearDown() {
        home.pause().stop().destroy();
        server.stop();
    }

    @Test
    public void dragTheHeadOntoChatHeyCardAddFriendOrFind() {
        User blue = server.createUser("13800000003", "secret3", "小蓝", "M");
        HomeFixture.signIn("13800000003", "secret3");
        final boolean[] seen = new boolean[1];
        ServiceLocator.getUserInfoService().loadDiscovery("{}", new RadarResultCallback() {
            @Override public void onSuccess(ArrayList<RadarCellInfo> radars, ArrayList<HeyRecommendInfo> recommends) { seen[0] = true; }
            @Override public void onRequestError(String message) { throw new AssertionError(message); }
        });
        HomeFixture.await(() -> seen[0]);
        server.createUser("13800000001", "secret1", "小明", "M");
        HomeFixture.signIn("13800000001", "secret1");
        home = HomeFixture.startHome();
        HomeFixture.await(() -> home.get().findViewById(R.id.random_viewpager) != null);
        ViewPager cards = home.get().findViewById(R.id.random_viewpager);
        HomeFixture.await(() -> cards.findViewById(R.id.user_card_iv_head) != null);
        // A positive height shows the card was laid out, which the head's screen location used by
        // drag depends on.
        assertTrue(cards.findViewById(R.id.user_card_view).getLayoutParams().height > 0);

        // After each drag the next started activity is read, so the intents are consumed in the
        // order chat, hey card, finder.
        drag(cards, R.id.chatMenu);
        Intent chat = shadowOf(home.get()).getNextStartedActivity();
        // The data string is decoded before the comparison so the nick 小蓝 matches as plain text.
        assertEquals("rong://com.elreria.android.hey/conversation/private?targetId=" + blue.openId + "&title=小蓝",
                Uri.decode(chat.getDataString()));
        drag(cards, R.id.heycardMenu);
        Intent card = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(HeyCardActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(blue.openId, card.getStringExtra("KEY_USER_ID"));
        drag(cards, R.id.addMenu);
        // Adding a friend starts no activity; the result shows only as a toast, which is awaited
        // because the request goes to the server.
        HomeFixture.await(() -> "您已向对方发出好友请求，请等待对方验证!".equals(ShadowToast.getTextOfLatestToast()));
        drag(cards, R.id.findMenu);
        Intent find = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(FinderActivity.class.getName(), find.getComponent().getClassName());
        assertEquals(blue.openId, ((HeyUserInfo) find.getParcelableExtra("EXTRA_DATA_OBJ")).getOpen_id());
    }

    /** Presses the card's head, which opens the slide menu, drags it onto one item and lets go. */
    void drag(ViewPager cards, int item) {
        View head = cards.findViewById(R.id.user_card_iv_head);
        int[] at = new int[2];
        head.getLocationOnScreen(at);
        // The press lands at the centre of the head, in the screen coordinates that
        // getLocationOnScreen gives.
        touch(head, MotionEvent.ACTION_DOWN, at[0] + head.getWidth() / 2, at[1] + head.getHeight() / 2);
        // Runs the tasks posted by the press, so the slide menu is shown and laid out before its
        // item is looked up; the width assertion fails if it never was.
        shadowOf(Looper.getMainLooper()).idle();
        View target = home.get().findViewById(item);
        assertTrue(target.getWidth() > 0);
        int x = target.getLeft() + target.getWidth() / 2;
        // getLeft and getTop are relative to the item's parent, so the status-bar height is added
        // to bring y into the screen frame used for the press.
        int y = target.getTop() + target.getHeight() / 2 + DisplayUtils.getStatusBarHeight(home.get());
        touch(head, MotionEvent.ACTION_MOVE, x, y);
        // Move and release both land on the item's centre; the second idle then runs what the
        // release posted, such as starting an activity.
        touch(head, MotionEvent.ACTION_UP, x, y);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void touch(View view, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant, and meta state is 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }
}
