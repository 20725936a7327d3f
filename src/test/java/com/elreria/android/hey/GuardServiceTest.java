/*
 * Checks the beacon guard end to end under Robolectric. A local backend holds one venue beacon at
 * the same coordinates that are fed to the location stub, and the stub.beacons system property
 * decides whether that beacon is currently seen. Starting the signed-in home screen starts
 * GuardService, which the test then drives itself. setUp and tearDown set and clear the properties
 * and the server around each test, so no property carries over to the next test. inFront fakes how
 * important the activity manager reports the app's process to be, so one test can go from a
 * welcome dialog in front to a notification behind another app.
 */
package com.elreria.android.hey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;
import android.widget.ImageView;
import android.widget.TextView;

import backend.BackendServer;

import com.elreria.android.hey.ui.dialog.NiceDialog;
import com.elreria.android.hey.ui.home.HomeActivity;
import com.elreria.android.hey.ui.home.HomeFixture;
import com.elreria.android.hey.view.capture.ShowActivity;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = HeyApplication.class)
public class GuardServiceTest {
    /**
     * One UUID shared by the server's beacon record and the stubbed scan; the venue URL checked
     * below carries it as its uuid parameter.
     */
    static final String UUID = "fda50693-a4e2-4fb1-afcf-c6eb07647825";
    BackendServer server;

    @Before
    public void setUp() {
        HomeFixture.freshEventBus();
        server = BackendServer.start();
        // These coordinates equal the ones passed to addBeacon in the test, so the location the
        // app reads and the beacon record agree.
        System.setProperty("stub.location.latitude", "31.2304");
        System.setProperty("stub.location.longitude", "121.4737");
    }

    @After
    public void tearDown() {
        System.clearProperty("stub.location.latitude");
        System.clearProperty("stub.location.longitude");
        // stub.beacons is set only inside the test; clearing it here also covers a test that fails
        // before its own clearProperty.
        System.clearProperty("stub.beacons");
        server.stop();
    }

    /** What the system reports of this app's process: in front when packageName is the app's, else behind (cached). */
    public static void inFront(String packageName) {
        String app = RuntimeEnvironment.getApplication().getPackageName();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app, 0, null);
        // Foreground only when the name given is this app's package;
        // inFront("com.android.launcher") marks the app's process CACHED, which this test and
        // BleAdvertiserTest use to stand for the home key.
        process.importance = app.equals(packageName) ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        // The whole process list is replaced by this single entry, so any query of running
        // processes sees only the app with the chosen importance.
        shadowOf(am).setProcesses(Collections.singletonList(process));
    }

    @Test
    public void aVenueBeaconWelcomesOpensTheVenuePageAndIsLeftThirtySecondsAfterItFades() {
        // The venue's location name and its subdivision (major 1, minor 2) are what the welcome
        // title and the venue URL query are built from below.
        server.addBeacon(31.2304, 121.4737, Map.of("uuid", UUID, "url", "http://app.example/venue", "location", "星巴克",
                "subdivision", List.of(Map.of("major", 1, "minor", List.of(Map.of("minor", 2, "name", "一楼"))))));
        server.createUser("13800000001", "secret1", "小明", "M");
        HomeFixture.signIn("13800000001", "secret1");
        // Marked in front before the beacon shows, so the welcome comes as a dialog; the last part
        // of the test shows the background case, which gives a notification.
        inFront(RuntimeEnvironment.getApplication().getPackageName());
        System.setProperty("stub.beacons", UUID + ",1,2,-60,1.5");
        ActivityController<HomeActivity> home = HomeFixture.startHome();
        // Robolectric only records the started service intent; the test builds GuardService from
        // that same intent and drives create and startCommand itself.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(GuardService.class.getName(), started.getComponent().getClassName());
        ServiceController<GuardService> guard = Robolectric.buildService(GuardService.class, started).create().startCommand(0, 1);

        // in front: the discovery page welcomes, and its OK opens the venue page
        HomeFixture.await(() -> ShadowDialog.getLatestDialog() instanceof NiceDialog);
        Dialog welcome = ShadowDialog.getLatestDialog();
        assertEquals("欢迎来到星巴克", ((TextView) welcome.findViewById(R.id.title)).getText().toString());
        welcome.findViewById(R.id.btn_ok).performClick();
        Intent venue = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(ShowActivity.class.getName(), venue.getComponent().getClassName());
        // The beacon's url with the seen beacon appended as query: uuid, then major=1 and minor=2
        // from the scan.
        assertEquals("http://app.example/venue?uuid=" + UUID + "&major=1&minor=2", venue.getStringExtra("msg"));

        // out of range: the venue is left only after the 30 s delay, and the top bar's venue sign stops
        ImageView venueSign = home.get().findViewById(R.id.topbar_second_button);
        // The sign must be animating while at the venue, so that the later assertFalse shows the
        // change caused by leaving.
        assertTrue(venueSign.getDrawable() instanceof AnimationDrawable);
        System.clearProperty("stub.beacons");
        // SystemClock here is Robolectric's simulated clock, so the 30000 ms check counts
        // simulated time between clearing the beacon and getCurrentUrl turning null.
        long gone = SystemClock.uptimeMillis();
        HomeFixture.await(() -> guard.get().getCurrentUrl() == null);
        assertTrue(SystemClock.uptimeMillis() - gone >= 30000);
        assertFalse(venueSign.getDrawable() instanceof AnimationDrawable);

        // behind another app, coming back in range brings a notification instead
        inFront("com.android.launcher");
        // Same beacon again, but now with the process CACHED.
        System.setProperty("stub.beacons", UUID + ",1,2,-60,1.5");
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        HomeFixture.await(() -> !shadowOf(nm).getAllNotifications().isEmpty());
        Notification welcomeBack = shadowOf(nm).getAllNotifications().get(0);
        // The notification text matches the dialog title from the foreground case.
        assertEquals("欢迎来到星巴克", welcomeBack.extras.getString(Notification.EXTRA_TEXT));
        guard.destroy();
        home.pause().stop().destroy();
    }
}
