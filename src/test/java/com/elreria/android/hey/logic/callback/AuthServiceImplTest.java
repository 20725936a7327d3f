/*
 * Calls auth service methods directly against a local backend. Every callback writes into the
 * shared outcome field. call clears that field, runs the request, then runs the app through
 * AppDriver in 20 ms slices until a callback fires or 5 s of wall time pass; it returns null on
 * timeout. The test logs in with a token, then with a session, and finally sets the online state
 * and reads it back from the server's user.
 */
package com.elreria.android.hey.logic.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elreria.android.hey.AppDriver;
import com.elreria.android.hey.logic.ServiceLocator;

import backend.BackendServer;
import backend.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The auth calls no screen of the app makes: login with a token or a session, and the online state.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthServiceImplTest {
    private BackendServer server;
    /**
     * Built with a null printer; it is used here only to run the app for set spans.
     */
    private final AppDriver app = new AppDriver(null);
    private String outcome;

    /** Records the outcome of any of the auth callbacks. */
    private class Outcome implements TokenCallback, LoginCallback {
        public void onTokenAccepted() { outcome = "ok"; }
        public void onComplete() { outcome = "ok"; }
        public void onSuccess(String message) { outcome = message; }
        public void onEmpty() { outcome = "empty"; }
        public void onFailure(String error) { outcome = error; }
    }

    @Before
    public void setUp() {
        server = BackendServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String call(Runnable request) throws InterruptedException {
        // The field is shared across calls, so a leftover value would end the wait at once.
        outcome = null;
        request.run();
        long end = System.currentTimeMillis() + 5000;
        while (outcome == null && System.currentTimeMillis() < end) {
            app.run(20);
        }
        return outcome;
    }

    @Test
    public void loginWithTokenOrSessionThenGoOnline() throws Exception {
        User user = server.createUser("13900000011", "secret1", "小周", "M");
        AuthServiceImpl auth = ServiceLocator.getAuthService();
        String live = server.login(user);
        assertEquals("ok", call(() -> auth.loginWithToken(live, new Outcome())));
        assertEquals(user.openId, auth.getOpenId());
        // A second server login issues a newer token; the session login must leave the service
        // holding that one.
        String other = server.login(user);
        assertEquals("ok", call(() -> auth.loginWithSession("13900000011", true, new Outcome())));
        assertTrue(auth.hasToken(other));

        // setOnline takes no callback, so the app runs a fixed 500 ms and the server-side user is
        // checked after.
        auth.setOnline(true);
        app.run(500);
        assertTrue(user.isOnline());
    }
}
