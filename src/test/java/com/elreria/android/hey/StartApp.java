package com.elreria.android.hey;

import android.app.Application;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (README "Start the app"), kept out of the test run: starts the backend,
 * launches the manifest's MAIN/LAUNCHER activity under the manifest's application, and prints each
 * screen reached. -Dstart.seconds sets how long it runs (default 15).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application " + app.getClass().getName() + ", backend on 127.0.0.1:" + server.port()
                + ", invitation code " + server.starterInvitationCode());
        AppDriver driver = new AppDriver(System.out::println);
        driver.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        driver.run(Long.getLong("start.seconds", 15) * 1000);
        server.stop();
    }
}
