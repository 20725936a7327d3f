/*
 * Checks Bluetooth LE advertising on the home screen. After sign-in, opening home must make
 * exactly one advertising request. The adapter's name is set to CommonUtils.md5Prefix of the
 * current auth token, the advertisement includes that name, and its first service UUID is a fixed
 * value. Marking the process as behind and then pausing and stopping home must bring the request
 * count to zero.
 */
package com.elreria.android.hey.logic.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.os.ParcelUuid;

import backend.BackendServer;

import com.elreria.android.hey.GuardServiceTest;
import com.elreria.android.hey.HeyApplication;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.ui.home.HomeActivity;
import com.elreria.android.hey.ui.home.HomeFixture;
import com.elreria.android.hey.util.CommonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = HeyApplication.class)
public class BleAdvertiserTest {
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
    public void theAppAdvertisesItsLoginNameInFrontAndStopsWhenItGoesToTheBack() {
        server.createUser("13800000001", "secret1", "小明", "M");
        HomeFixture.signIn("13800000001", "secret1");
        ActivityController<HomeActivity> home = HomeFixture.startHome();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothLeAdvertiser advertiser = adapter.getBluetoothLeAdvertiser();
        assertEquals(1, shadowOf(advertiser).getAdvertisementRequestCount());
        // The advertised name is derived from the login token, so it changes with each login.
        assertEquals(CommonUtils.md5Prefix(ServiceLocator.getAuthService().getToken()), adapter.getName());
        // Without the device name in the data, the token-derived name would not travel in the
        // advertisement.
        assertTrue(shadowOf(advertiser).getLastAdvertisingData().getIncludeDeviceName());
        assertEquals(ParcelUuid.fromString("E20A39F4-73F5-4BC4-A12F-17D1AD07A961"),
                shadowOf(advertiser).getLastAdvertisingData().getServiceUuids().get(0));

        // the home key: the system no longer counts the app's process as in front
        GuardServiceTest.inFront("com.android.launcher");
        home.pause().stop();
        assertEquals(0, shadowOf(advertiser).getAdvertisementRequestCount());
        home.destroy();
    }
}
