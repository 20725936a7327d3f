/*
 * Checks the random discovery page of the home screen against a fresh local BackendServer. 小蓝
 * first signs in and loads discovery so the server knows him. Then 小明 signs in and opens home,
 * whose swipe pager shows 小蓝. A Bluetooth LE report of a device named after 小红's login then adds
 * her card and moves it to the front. The static name helper reads the nick from the first card
 * name view found in the pager.
 */
package com.elreria.android.hey.ui.discovery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import backend.BackendServer;
import backend.User;

import com.elreria.android.hey.HeyApplication;
import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.logic.request.RadarResultCallback;
import com.elreria.android.hey.modle.HeyRecommendInfo;
import com.elreria.android.hey.ui.home.HomeActivity;
import com.elreria.android.hey.ui.home.HomeFixture;
import com.elreria.android.hey.util.CommonUtils;
import com.elreria.android.hey.view.radar.RadarCellInfo;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = HeyApplication.class)
public class RandomFragmentTest {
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
    public void usersAroundBecomeSwipeCardsAndANewAdvertiserJoinsThem() {
        server.createUser("13800000003", "secret3", "小蓝", "M");
        User red = server.createUser("13800000002", "secret2", "小红", "F");
        String redName = CommonUtils.md5Prefix(server.login(red));
        // 小蓝 opened the discovery page a moment ago at the same spot
        HomeFixture.signIn("13800000003", "secret3");
        final boolean[] seen = new boolean[1];
        // Loading discovery as 小蓝 with an empty JSON object is what puts him around 小明 later; a
        // request error fails the test through the AssertionError thrown from the callback.
        ServiceLocator.getUserInfoService().loadDiscovery("{}", new RadarResultCallback() {
            @Override public void onSuccess(ArrayList<RadarCellInfo> radars, ArrayList<HeyRecommendInfo> recommends) { seen[0] = true; }
            @Override public void onRequestError(String message) { throw new AssertionError(message); }
        });
        // The one-element array lets the anonymous callback set a flag that the polling lambda can
        // read, since captured locals must be effectively final.
        HomeFixture.await(() -> seen[0]);
        server.createUser("13800000001", "secret1", "小明", "M");
        HomeFixture.signIn("13800000001", "secret1");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);

        home = HomeFixture.startHome();
        HomeFixture.await(() -> home.get().findViewById(R.id.random_viewpager) != null);
        ViewPager cards = home.get().findViewById(R.id.random_viewpager);
        // Two pages before any Bluetooth report; the wait on 小蓝's name below confirms his card is
        // among them.
        HomeFixture.await(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 2);
        HomeFixture.await(() -> name(cards).equals("小蓝"));

        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:66");
        shadowOf(device).setName(redName);
        for (BluetoothAdapter.LeScanCallback scan : shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks())
            scan.onLeScan(device, -55, new byte[0]);
        // the one in Bluetooth range comes first
        HomeFixture.await(() -> cards.getAdapter().getCount() == 3 && name(cards).equals("小红"));
    }

    static String name(ViewPager cards) {
        TextView name = cards.findViewById(R.id.user_card_tv_name);
        // Returns an empty string while no card view is inflated, so the awaits keep polling
        // instead of throwing.
        return name == null ? "" : name.getText().toString();
    }
}
