package com.elreria.android.hey.logic.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.android.dennis.util.PrefsStore;
import com.elreria.android.hey.AppDriver;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.util.AppContext;

import backend.BackendServer;
import backend.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The auth calls no screen of the app makes: password reset, login with a token, a session or a
 * WeChat id, and the online state.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthServiceImplTest {
    private BackendServer server;
    private final AppDriver app = new AppDriver(null);
    private String outcome;

    /** Records the outcome of any of the auth callbacks. */
    private class Outcome implements AuthCallback, TokenCallback, ResetCallback, LoginCallback {
        public void onSuccess() { outcome = "ok"; }
        public void onSuccess2() { outcome = "ok"; }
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
        outcome = null;
        request.run();
        long end = System.currentTimeMillis() + 5000;
        while (outcome == null && System.currentTimeMillis() < end) {
            app.run(20);
        }
        return outcome;
    }

    @Test
    public void resetPasswordThenLoginWithTokenSessionAndWechatAndGoOnline() throws Exception {
        User user = server.createUser("13900000011", "secret1", "小周", "M");
        AuthServiceImpl auth = ServiceLocator.getAuthService();
        assertEquals("empty", call(() -> auth.sendSmsCode("13900000011", "86", new Outcome())));
        String code = server.smsCode("13900000011");
        assertEquals("验证码错误", call(() -> auth.resetPassword("13900000011", "newpass1", "000000x", new Outcome())));
        assertEquals("ok", call(() -> auth.resetPassword("13900000011", "newpass1", code, new Outcome())));
        assertEquals("密码错误", call(() -> auth.loginWithPassword("13900000011", "secret1", new Outcome())));
        assertEquals("ok", call(() -> auth.loginWithPassword("13900000011", "newpass1", new Outcome())));
        String token = auth.getToken();
        assertEquals(user.openId, auth.getOpenId());

        auth.logout2();
        assertEquals("登录凭证无效", call(() -> auth.loginWithToken(token, new Outcome())));
        String live = server.login(user);
        assertEquals("ok", call(() -> auth.loginWithToken(live, new Outcome())));
        assertEquals(live, auth.getToken());
        String other = server.login(user);
        assertEquals("ok", call(() -> auth.loginWithSession("13900000011", true, new Outcome())));
        assertTrue(auth.hasToken(other));

        auth.setOnline(true);
        app.run(500);
        assertTrue(user.isOnline());

        assertEquals("ok", call(() -> auth.loginWithDevice("wx-0011", false, "http://images.example/wx.png", new Outcome())));
        assertNotEquals(user.openId, auth.getOpenId());
        assertTrue(PrefsStore.getUserBoolean(AppContext.getApplication(), "IS_WXLOGIN", false));
    }
}
