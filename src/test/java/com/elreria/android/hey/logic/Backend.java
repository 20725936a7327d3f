package com.elreria.android.hey.logic;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.BackendServer;
import backend.User;

import com.elreria.android.hey.logic.callback.AuthCallback;
import com.elreria.android.hey.util.AppContext;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** The backend stand-in for one test, and sign-in through the app's own password login. */
public final class Backend {
    public final BackendServer server = BackendServer.start();

    public Backend() {
        AppContext.setApplication(RuntimeEnvironment.getApplication());
    }

    /** A complete account on the server. */
    public User account(String mobile, String nickname) {
        return server.createUser(mobile, "secret1", nickname, "F");
    }

    /** Signs the user in with the app's login call (its token then goes out with every call). */
    public User signIn(User user) {
        final String[] result = new String[1];
        ServiceLocator.getLoginApi().loginWithPassword(user.getMobile(), "secret1", new AuthCallback() {
            public void onSuccess() { result[0] = "ok"; }
            public void onFailure(String error) { result[0] = "" + error; }
        });
        await(() -> result[0] != null);
        assertTrue(result[0], "ok".equals(result[0]));
        return user;
    }

    public void stop() {
        server.stop();
    }

    /** Replies reach the listeners on the (paused) main looper: runs it until done holds. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("no reply in time", done.getAsBoolean());
    }
}
