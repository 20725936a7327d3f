/*
 * Tests the Bluetooth radar that finds another user. The first test loads a target's details,
 * opens FinderActivity on them and feeds faked BLE scans from a device named after the target. It
 * expects the avatar to move out across the rings as the signal weakens. The second test calls
 * estimateDistance directly with chosen numbers. A new backend runs for each test.
 */
package com.elreria.android.hey.ui.discovery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Parcelable;
import android.widget.TextView;

import backend.BackendServer;
import backend.User;

import com.elreria.android.hey.HeyApplication;
import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.logic.request.UserInfoListener;
import com.elreria.android.hey.modle.HeyUserInfo;
import com.elreria.android.hey.ui.home.HomeFixture;
import com.elreria.android.hey.util.CommonUtils;
import com.elreria.android.hey.view.radar.GPSFinderView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = HeyApplication.class)
public class FinderActivityTest {
    BackendServer server;

    @Before
    public void setUp() {
        HomeFixture.freshEventBus();
        server = BackendServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theTargetMovesBetweenTheRingsWithItsSignal() {
        User red = server.createUser("13800000002", "secret2", "小红", "F");
        server.createUser("13800000001", "secret1", "小明", "M");
        HomeFixture.signIn("13800000001", "secret1");
        final HeyUserInfo[] target = new HeyUserInfo[1];
        // Loads 小红's details through the app's service. An error fails the test with the server's
        // message.
        ServiceLocator.getUserInfoService().loadUserDetail(red.openId, new UserInfoListener() {
            @Override public void onSuccess(HeyUserInfo userInfo) { target[0] = userInfo; }
            @Override public void onError(String error) { throw new AssertionError(error); }
        });
        HomeFixture.await(() -> target[0] != null);
        Intent find = new Intent(RuntimeEnvironment.getApplication(), FinderActivity.class)
                .putExtra("EXTRA_DATA_OBJ", (Parcelable) target[0]);
        ActivityController<FinderActivity> controller = Robolectric.buildActivity(FinderActivity.class, find).setup();
        FinderActivity finder = controller.get();
        HomeFixture.await(() -> finder.targetAvatarView != null);
        assertEquals("小红", ((TextView) finder.findViewById(R.id.topbar_title_text)).getText().toString());
        GPSFinderView rings = finder.findViewById(R.id.gpsfinder);

        // five readings make one estimate: very near, then near, then far
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:77");
        // The device is named with CommonUtils.md5Prefix of the target's open id, the name the
        // scan results are tied to.
        shadowOf(device).setName(CommonUtils.md5Prefix(red.openId));
        int[] rssi = {-50, -80, -100};
        for (int step = 0; step < 3; step++) {
            for (BluetoothAdapter.LeScanCallback scan : shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks())
                for (int k = 0; k < 5; k++) scan.onLeScan(device, rssi[step], new byte[0]);
            // Signal steps -50, -80 and -100 dBm map to states 2, 1 and 0.
            int state = 2 - step;
            // The avatar is on a ring when its translationY equals that state's radius minus the
            // rings' inner radius.
            HomeFixture.await(() -> finder.targetAvatarView.getTranslationY() == finder.radii[state] - rings.getInnerRadius());
            assertEquals(state, finder.state);
        }
        // This controller was built outside any helper, so it is torn down here.
        controller.pause().stop().destroy();
    }

    @Test
    public void theDistanceEstimateFromSignalStrength() {
        // A bare instance, never launched, is enough for the pure calculation.
        FinderActivity finder = new FinderActivity();
        // no reading; stronger than the 1 m power: the tenth power of the ratio; weaker: the fitted curve
        assertEquals(-1.0, finder.estimateDistance(-48, 0), 0);
        // With -40 against a 1 m power of -48, the ratio 40/48 ≈ 0.833 raised to the tenth power
        // gives about 0.161 m.
        assertEquals(Math.pow(40.0 / 48, 10), finder.estimateDistance(-48, -40), 1e-9);
        // With equal strengths, the ratio of 1 goes to the fitted curve, giving 0.89976 + 0.111 =
        // 1.01076 rather than the tenth power's 1.0.
        assertEquals(0.89976 + 0.111, finder.estimateDistance(-48, -48), 1e-9);
    }
}
