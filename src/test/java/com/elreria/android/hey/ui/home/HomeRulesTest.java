/*
 * Checks two Home rules. In the first, the server offers version code 1 and the need-update flag
 * is set. Home is built directly, without the splash, and the flag must clear without an update
 * dialog being the latest one. In the second, a drawer cell is inflated on its own, and its badge
 * must be shown with the count for 3 and hidden for 0 and -1.
 */
package com.elreria.android.hey.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;

import com.android.dennis.util.PrefsStore;
import com.elreria.android.hey.HeyApplication;
import com.elreria.android.hey.R;
import com.elreria.android.hey.ui.dialog.UpdateDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = HeyApplication.class)
public class HomeRulesTest {

    @Test
    public void theSameVersionCodeAsInstalledPromptsNothingAndClearsTheUpdateFlag() {
        // Only this test needs a server and a reset bus, so they are set up here rather than in a
        // Before method.
        HomeFixture.freshEventBus();
        BackendServer server = BackendServer.start();
        server.setAppVersion(1, "1.0", "当前版本");
        server.createUser("13800000001", "secret1", "小明", "M");
        HomeFixture.signIn("13800000001", "secret1");
        // Set before Home starts, so clearing it can only come from Home's handling of the version
        // reply.
        PrefsStore.setNeedUpdate(RuntimeEnvironment.getApplication(), true);

        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeFixture.await(() -> !PrefsStore.isNeedUpdate(RuntimeEnvironment.getApplication()));
        // Checked once the flag has cleared, so the version reply has been handled by then.
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        // The screen is destroyed before the server stops, the same order HomeActivityTest's
        // tearDown uses.
        home.pause().stop().destroy();
        server.stop();
    }

    @Test
    public void aBadgeShowsPositiveCountsOnly() {
        // Inflated with no parent, so only setup and setCount drive the badge.
        LeftMenuCellView cell = (LeftMenuCellView) LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.item_left_drawer_cell, null);
        View badge = cell.findViewById(R.id.item_left_drawer_cell_num);
        cell.setup(R.drawable.left_menu_ic_chat, "聊天", 3);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("3", ((TextView) badge).getText().toString());
        cell.setCount(0);
        assertEquals(View.GONE, badge.getVisibility());
        // A negative count hides the badge just as zero does.
        cell.setCount(-1);
        assertEquals(View.GONE, badge.getVisibility());
    }
}
