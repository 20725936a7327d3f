/*
 * Tests the Home screen against a backend server started fresh for each test, after the default
 * event bus is reset. Each test creates accounts and signs in through HomeFixture. It then starts
 * Home via the splash and polls the main looper until server or IM driven changes appear. The
 * changes covered are drawer badges and page switching, the profile and card resource sync, the
 * update prompt, and a campaign notice shown near a venue. tearDown destroys the screen held in
 * controller before stopping the server, so each test must assign it.
 */
package com.elreria.android.hey.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;
import backend.User;

import com.elreria.android.hey.HeyApplication;
import com.elreria.android.hey.R;
import com.android.dennis.util.PrefsStore;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.logic.callback.ProfileCallback;
import com.elreria.android.hey.util.DbManager;
import com.elreria.android.hey.logic.request.ActionCallback;
import com.elreria.android.hey.modle.HeyAddFriendMessage;

import com.elreria.android.hey.ui.broadcast.BroadcastListFragment;
import com.elreria.android.hey.ui.dialog.NoticeDialog;
import com.elreria.android.hey.ui.dialog.UpdateDialog;
import com.elreria.android.hey.ui.discovery.DiscoveryFragment;
import com.elreria.android.hey.ui.im.AllFriendFragment;
import com.elreria.android.hey.ui.im.ConversationListFragment;
import com.elreria.android.hey.ui.notify.NotifyFragment;
import com.elreria.android.hey.ui.profile.ProfileFragment;
import com.elreria.android.hey.ui.setting.SettingFragment;
import com.elreria.android.hey.view.capture.ShowActivity;

import io.rong.imlib.CloudStore;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.message.TextMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = HeyApplication.class)
public class HomeActivityTest {
    /**
     * Started in setUp and stopped in tearDown, after the screen has been destroyed.
     */
    BackendServer server;
    /**
     * Assigned by every test; tearDown pauses, stops and destroys it, so it must not be left null.
     */
    ActivityController<HomeActivity> controller;

    @Before
    public void setUp() {
        // Reset before the server starts, so screens registered by earlier tests in this JVM
        // cannot react to this test's events.
        HomeFixture.freshEventBus();
        server = BackendServer.start();
    }

    @After
    public void tearDown() {
        // Removes the stub location the venue notice test sets, so it cannot reach later tests in
        // the same JVM.
        System.clearProperty("stub.location.latitude");
        System.clearProperty("stub.location.longitude");
        // closing the screen takes it off the event bus
        controller.pause().stop().destroy();
        server.stop();
    }

    @Test
    public void drawerShowsTheUserAndTheBadges() {
        User me = server.createUser("13800000001", "secret1", "小明", "M");
        User red = server.createUser("13800000002", "secret2", "小红", "F");
        HomeFixture.signIn("13800000002", "secret2");
        final boolean[] sent = new boolean[1];
        // Signed in as the second account, a friend request is sent to the first and awaited. This
        // leaves one pending request on the server before the first account signs in.
        ServiceLocator.getUserInfoService().addFriend(me.openId, new ActionCallback() {
            @Override public void onComplete() { sent[0] = true; }
            @Override public void onError(String e) { throw new AssertionError(e); }
        });
        HomeFixture.await(() -> sent[0]);
        HomeFixture.signIn("13800000001", "secret1");

        controller = HomeFixture.startHome();
        HomeActivity home = controller.get();
        assertEquals("小明", ((TextView) home.findViewById(R.id.left_drawer_tv_nick)).getText().toString());
        // a friend request waiting on the server, then a chat message and a request notice over the IM
        HomeFixture.await(() -> badge(home, R.id.left_drawer_menu_friend).equals("1"));
        CloudStore.deliver(ConversationType.PRIVATE, red.openId, red.openId, TextMessage.obtain("你好"));
        // A request notice built from raw JSON bytes that names the second account as responsor,
        // with result "0".
        HeyAddFriendMessage add = new HeyAddFriendMessage(("{\"reqId\":1,\"responsor\":\"" + red.openId + "\",\"result\":\"0\"}").getBytes());
        CloudStore.deliver(ConversationType.PRIVATE, red.openId, red.openId, add);
        HomeFixture.await(() -> badge(home, R.id.left_drawer_menu_notify).equals("1"));
        // Two on the chat badge: the text message and the request notice are both delivered into
        // the private conversation with the second account.
        assertEquals("2", badge(home, R.id.left_drawer_menu_chat));
        // rows and pages are parallel arrays: clicking rows[i] must leave an instance of pages[i]
        // in the container.
        int[] rows = {R.id.left_drawer_menu_chat, R.id.left_drawer_menu_broadcast, R.id.left_drawer_menu_friend,
                R.id.left_drawer_menu_notify, R.id.left_drawer_menu_setting, R.id.left_drawer_menu_profile, R.id.left_drawer_menu_discovery};
        Class<?>[] pages = {ConversationListFragment.class, BroadcastListFragment.class, AllFriendFragment.class,
                NotifyFragment.class, SettingFragment.class, ProfileFragment.class, DiscoveryFragment.class};
        // Clicks run in array order, so Back later walks this same order in reverse.
        for (int i = 0; i < rows.length; i++) {
            home.findViewById(rows[i]).performClick();
            assertEquals(pages[i], page(home));
        }
        // Back walks the pages in reverse; on the first one it asks for a second press, which exits.
        for (int i = pages.length - 2; i >= 0; i--) {
            home.onBackPressed();
            assertEquals(pages[i], page(home));
        }
        // On the first page, the first press only shows the toast.
        home.onBackPressed();
        assertEquals("再按一次退出Hey", ShadowToast.getTextOfLatestToast());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeStartRefreshesTheProfileAndSyncsCardResources() {
        server.createUser("13800000001", "secret1", "小明", "M");
        HomeFixture.signIn("13800000001", "secret1");
        final boolean[] renamed = new boolean[1];
        // Only the nickname argument is set; the callback flag makes Home start only after the
        // server holds the new name.
        ServiceLocator.getUserInfoService().updateProfile(null, null, "明仔", null, null, null, null, new ProfileCallback() {
            @Override public void onProfileLoaded(HashMap<String, String> profile) { renamed[0] = true; }
            @Override public void onFailure(String error) { throw new AssertionError(error); }
        });
        HomeFixture.await(() -> renamed[0]);

        controller = HomeFixture.startHome();
        HomeActivity home = controller.get();
        TextView nick = home.findViewById(R.id.left_drawer_tv_nick);
        // Polled, since the drawer shows the new nickname only after Home loads the profile from
        // the server.
        HomeFixture.await(() -> nick.getText().toString().equals("明仔"));
        File fonts = new File(DbManager.getFontDir(home));
        // the default font arrives as <id>.ttf
        HomeFixture.await(() -> fonts.listFiles((dir, name) -> name.endsWith(".ttf") && new File(dir, name).length() > 0).length == 1);
        // The stored sync version must read exactly 10 for this server's default resources; null
        // is returned while nothing is stored.
        HomeFixture.await(() -> "10".equals(PrefsStore.getUserString(home, "LAST_HEYCARD_RES_SYNC_TIME", null)));
        // The map style file custom_config must have been written with content.
        assertTrue(new File(DbManager.getBdmapDir(home), "custom_config").length() > 0);
    }

    @Test
    public void aNewerVersionCodeBringsTheUpdatePrompt() {
        // Version code 2 is above the code 1 that HomeRulesTest shows prompts nothing, so here the
        // prompt must appear.
        server.setAppVersion(2, "2.0", "修复了一些问题");
        server.createUser("13800000001", "secret1", "小明", "M");
        HomeFixture.signIn("13800000001", "secret1");

        controller = HomeFixture.startHome();
        HomeActivity home = controller.get();
        // The version check reply arrives on the main looper, so the latest dialog is polled until
        // it is an UpdateDialog.
        HomeFixture.await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("修复了一些问题", ((TextView) prompt.findViewById(R.id.update_detail)).getText().toString());
        // The update button must start an ACTION_VIEW intent for the download page instead of a
        // screen inside the app.
        prompt.findViewById(R.id.btn_update).performClick();
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://download.example/mobile/mobile-downlaod.html", view.getDataString());
    }

    @Test
    public void theCampaignNoticeNearAVenueShowsItsPagesAndOpensItsLink() {
        // Both properties are cleared in tearDown, so the stub position does not leak into other
        // tests.
        System.setProperty("stub.location.latitude", "31.2304");
        System.setProperty("stub.location.longitude", "121.4737");
        // The campaign is centred on the stubbed position with radius argument 500, and has two
        // text pages and a url action.
        server.addActivity(31.2304, 121.4737, 500, Map.of(
                "pages", List.of(Map.of("image", "", "content", "开业大吉\\n全场八折"), Map.of("image", "", "content", "扫码领券")),
                "action", Map.of("type", "url", "title", "去看看", "location", "http://app.example/activity")));
        server.createUser("13800000001", "secret1", "小明", "M");
        HomeFixture.signIn("13800000001", "secret1");
        // A venue welcome within the last half hour (see GuardService) lets Home report the location.
        PrefsStore.putUserString(RuntimeEnvironment.getApplication(), "ibeacon_notify_flag", "" + System.currentTimeMillis());

        controller = HomeFixture.startHome();
        HomeActivity home = controller.get();
        HomeFixture.await(() -> ShadowDialog.getLatestDialog() instanceof NoticeDialog);
        Dialog notice = ShadowDialog.getLatestDialog();
        // One pager page per configured campaign page.
        assertEquals(2, ((ViewPager) notice.findViewById(R.id.viewPager)).getAdapter().getCount());
        // The btn_cancel view carries the action's title and is the one that opens the link.
        TextView link = notice.findViewById(R.id.btn_cancel);
        assertEquals("去看看", link.getText().toString());
        link.performClick();
        // The link opens ShowActivity with the URL in its msg extra.
        Intent show = shadowOf(home).getNextStartedActivity();
        assertEquals(ShowActivity.class.getName(), show.getComponent().getClassName());
        assertEquals("http://app.example/activity", show.getStringExtra("msg"));
    }

    static Class<?> page(HomeActivity home) {
        // Idles the main looper so pending fragment transactions run before the container is read.
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.container).getClass();
    }

    /** The count a drawer row shows, or "" when its badge is hidden. */
    static String badge(HomeActivity home, int row) {
        // The badge view is looked up inside the given row, since every row has its own
        // item_left_drawer_cell_num.
        TextView num = home.findViewById(row).findViewById(R.id.item_left_drawer_cell_num);
        return num.getVisibility() == View.VISIBLE ? num.getText().toString() : "";
    }
}
