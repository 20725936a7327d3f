/*
 * Drives the home screen's radar page under Robolectric against a local BackendServer started
 * fresh for each test. One test signs in as 小明 and lets a Bluetooth LE scan report a device named
 * after 小红's login. It then expects the card pager to fill and to show her nick once the radar is
 * tapped. The other test moves the distance seek bar to both ends and checks the label and the
 * radar view's filter value. Each test assigns home, and tearDown pauses, stops and destroys it
 * before stopping the server.
 */
package com.elreria.android.hey.ui.discovery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.support.v4.view.ViewPager;
import android.widget.SeekBar;
import android.widget.TextView;

import backend.BackendServer;
import backend.User;

import com.elreria.android.hey.HeyApplication;
import com.elreria.android.hey.R;
import com.elreria.android.hey.ui.home.HomeActivity;
import com.elreria.android.hey.ui.home.HomeFixture;
import com.elreria.android.hey.util.CommonUtils;
import com.elreria.android.hey.view.radar.RadarView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = HeyApplication.class)
public class RadarFragmentTest {
    BackendServer server;
    ActivityController<HomeActivity> home;

    @Before
    public void setUp() {
        HomeFixture.freshEventBus();
        server = BackendServer.start();
    }

    @After
    public void tearDown() {
        // pausing stops the radar's sweep thread
        home.pause().stop().destroy();
        server.stop();
    }

    @Test
    public void aNearbyAdvertiserIsResolvedAndShownAsACard() {
        User red = server.createUser("13800000002", "secret2", "小红", "F");
        // The scanned device carries this name derived from 小红's login, and the test relies on the
        // app resolving a device to a user through it; any other name leaves her card out of the
        // pager.
        String redName = CommonUtils.md5Prefix(server.login(red));
        server.createUser("13800000001", "secret1", "小明", "M");
        HomeFixture.signIn("13800000001", "secret1");
        // Bluetooth is enabled before startHome, so the radar page starts with it on; the scan
        // callbacks looped over below come from this adapter's shadow.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        home = HomeFixture.startHome();
        home.get().findViewById(R.id.discovery_btn_radar).performClick();
        // Opening the radar page is asynchronous, so the test polls until its pager is inflated.
        HomeFixture.await(() -> home.get().findViewById(R.id.radar_user_viewpager) != null);

        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device).setName(redName);
        // Every registered LE scan callback gets the same report, RSSI -60 with an empty scan
        // record, so it does not matter which one belongs to the radar page.
        for (BluetoothAdapter.LeScanCallback scan : shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks())
            scan.onLeScan(device, -60, new byte[0]);
        ViewPager cards = home.get().findViewById(R.id.radar_user_viewpager);
        // Only the page count is checked here, since the head nick view appears only after the
        // radar is tapped.
        HomeFixture.await(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 2);
        // A tap on the radar brings up the card pager.
        home.get().findViewById(R.id.radar).performClick();
        HomeFixture.await(() -> cards.findViewById(R.id.user_profile_head_nick) != null);
        assertEquals("小红", ((TextView) cards.findViewById(R.id.user_profile_head_nick)).getText().toString());
    }

    @Test
    public void theDistanceFilterScalesTheRingsFromTheSeekBarsEnds() {
        server.createUser("13800000001", "secret1", "小明", "M");
        HomeFixture.signIn("13800000001", "secret1");
        home = HomeFixture.startHome();
        home.get().findViewById(R.id.discovery_btn_radar).performClick();
        HomeFixture.await(() -> home.get().findViewById(R.id.radar_user_seekbar) != null);
        SeekBar bar = home.get().findViewById(R.id.radar_user_seekbar);
        TextView label = home.get().findViewById(R.id.radar_user_seekbar_text);
        RadarView radar = home.get().findViewById(R.id.radar_view);
        // at 0 every radius is pushed past the edge (10 m); full scale draws the rings as they are (110 m)
        bar.setProgress(0);
        assertEquals("10M", label.getText().toString());
        // Progress 0 gives the label 10 m and a filter of positive infinity.
        assertEquals(Float.POSITIVE_INFINITY, radar.getmFilterDistance(), 0f);
        bar.setProgress(bar.getMax());
        assertEquals("110M", label.getText().toString());
        // Progress max gives 110 m and a factor of exactly 1.0, so the label covers 100 m between
        // the bar's two ends.
        assertEquals(1.0f, radar.getmFilterDistance(), 0f);
    }
}
