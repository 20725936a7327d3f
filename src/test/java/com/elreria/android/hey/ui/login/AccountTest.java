/*
 * Runs each account flow from the launcher intent against a local backend started for every test.
 * The flows are registration with an SMS code, profile and invite, password login, password reset,
 * WeChat sign-in, empty-field checks, a resumed session, an expired token and a kick, logout, the
 * birthday limit and deep links. An AppDriver steps the app's loop, tracks the current activity
 * and records intents sent outside the app, and the type and tap helpers act on that current
 * activity. Setup fixes a stub location and registers the city at the same coordinates, and
 * teardown finishes leftover activities and clears every property a test may set.
 */
package com.elreria.android.hey.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.dennis.logic.AppActivityStack;
import com.android.dennis.util.PrefsStore;
import com.elreria.android.hey.AppDriver;
import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.logic.callback.AuthServiceImpl;
import com.elreria.android.hey.modle.HeyUserInfo;
import com.elreria.android.hey.ui.home.HomeActivity;
import com.elreria.android.hey.ui.profile.UserProfileActivity;
import com.elreria.android.hey.view.capture.ShowActivity;

import backend.BackendServer;
import backend.User;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import io.rong.imlib.CloudStore;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.message.TextMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The account jobs, each from the launcher against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Started fresh in setUp and stopped in tearDown, so no user, code or token carries over
     * between tests.
     */
    private BackendServer server;
    /**
     * Its current field is the screen the helpers act on, and its outside list holds intents aimed
     * at other apps.
     */
    private AppDriver app;

    @Before
    public void setUp() {
        // These coordinates equal those of city 2623 added below; the register test expects that
        // city on the new profile.
        System.setProperty("stub.location.latitude", "31.2304");
        System.setProperty("stub.location.longitude", "121.4737");
        server = BackendServer.start();
        server.addCity(2623, "上海", 31.2304, 121.4737);
        app = new AppDriver(null);
    }

    @After
    public void tearDown() {
        // The activity stack is shared across tests, so activities a test left open are finished
        // here.
        AppActivityStack.getInstance().finishAllActivities();
        server.stop();
        System.clearProperty("stub.location.latitude");
        System.clearProperty("stub.location.longitude");
        // Cleared even in tests that never set it, so a WeChat user named by one test cannot reach
        // the next.
        System.clearProperty("stub.wechat.user");
    }

    private void start() {
        Application context = RuntimeEnvironment.getApplication();
        // Uses the package's launcher intent, so each flow starts where tapping the app icon
        // would.
        app.launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /**
     * Looks the id up in the driver's current activity, so it must follow an await that has
     * reached the intended screen.
     */
    private void type(int id, String text) {
        ((EditText) app.current.findViewById(id)).setText(text);
    }

    private void tap(int id) {
        // Like type, this acts on whatever activity is current at the moment of the call.
        app.current.findViewById(id).performClick();
    }

    /** From the launcher's login screen, opens the code form by this button and asks a code for the mobile. */
    private void askCode(int button, String mobile) throws InterruptedException {
        // The button decides the form's purpose: the register button in the register test, the
        // forget button in the reset test.
        start();
        assertNotNull(app.await(LoginActivity.class, 5000));
        tap(button);
        RegisterActivity form = app.await(RegisterActivity.class, 2000);
        type(R.id.register_input_phone, mobile);
        tap(R.id.register_btn_code);
        // After half a second of the app's loop, the code button must be disabled; this is how the
        // helper confirms the request went out.
        app.run(500);
        assertFalse(form.authCodeView.isEnabled());
    }

    @Test
    public void registerWithSmsCodeFillProfileAndInviteOpensHome() throws Exception {
        askCode(R.id.login_btn_register, "13900000001");
        // The code is read from the server's record of sent SMS, so no phone is involved.
        type(R.id.register_input_code, server.smsCode("13900000001"));
        type(R.id.register_input_password, "secret1");
        tap(R.id.register_btn_submit);
        // Only the loading screen's appearance is checked, then up to ten seconds are allowed for
        // the profile form.
        assertNotNull(app.await(PhoneLoadingActivity.class, 5000));
        UploadProfileActivity profile = app.await(UploadProfileActivity.class, 10000);

        // Choosing the gallery sends an intent outside the app; the last recorded one is that
        // pick, answered with a 300x300 PNG.
        tap(R.id.upload_head_upload_layout);
        profile.getPhotoDialog().findViewById(R.id.dialog_btn_gallery).performClick();
        app.run(200);
        Intent pick = app.outside.get(app.outside.size() - 1);
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png("photo.png"))));
        app.run(200);
        // The app then asks the system to crop; its output extra names the file the app reads
        // back, so a PNG is written there before RESULT_OK is returned.
        Intent crop = app.outside.get(app.outside.size() - 1);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Uri output = crop.getParcelableExtra("output");
        png(new File(output.getPath()));
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent());
        type(R.id.upload_input_et_nickname, "小红");
        profile.findViewById(R.id.upload_sex_woman).performClick();
        // The field's default text is kept and later compared with the birthday saved on the
        // server.
        String birthday = ((TextView) profile.findViewById(R.id.upload_input_et_birthday)).getText().toString();
        tap(R.id.upload_btn_next);
        assertNotNull(app.await(InviteActivity.class, 2000));
        // A starter invitation code from the server lets the invite step pass.
        type(R.id.invite_input_code, server.starterInvitationCode());
        tap(R.id.invite_btn_submit);

        assertNotNull(app.await(HomeActivity.class, 10000));
        HeyUserInfo me = ServiceLocator.getUserInfoService().getUserInfo();
        assertEquals("小红", me.getNickname());
        // The woman button must save gender as F.
        assertEquals("F", me.getGender());
        assertTrue(me.isValid());
        // Removing each "-0" turns a zero-padded date such as 1990-01-05 into 1990-1-5, the
        // unpadded form the field shows.
        assertEquals(birthday, me.getBirthday().replaceAll("-0", "-"));
        // The first city must be the one registered in setUp at the stubbed coordinates.
        assertEquals("上海", me.getCities().get(0).getCity_name());
    }

    /**
     * Puts the image in the app's cache directory under the given name.
     */
    private File png(String name) throws Exception {
        return png(new File(RuntimeEnvironment.getApplication().getCacheDir(), name));
    }

    /**
     * Writes a blank 300x300 ARGB image as PNG at quality 100, overwriting the file, and returns
     * the same file.
     */
    private File png(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void passwordLoginOpensHomeAfterAWrongPasswordIsRefused() throws Exception {
        server.createUser("13900000002", "secret1", "小明", "M");
        start();
        assertNotNull(app.await(LoginActivity.class, 5000));
        type(R.id.login_input_phone, "13900000002");
        type(R.id.login_input_password, "wrong1");
        tap(R.id.login_btn_login);
        // A second and a half lets the refusal toast arrive, and the app must stay on the login
        // screen.
        app.run(1500);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(app.current instanceof LoginActivity);
        app.run(600);
        type(R.id.login_input_password, "secret1");
        tap(R.id.login_btn_login);
        assertNotNull(app.await(HomeActivity.class, 10000));
        assertEquals("小明", ServiceLocator.getUserInfoService().getUserInfo().getNickname());
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCode() throws Exception {
        server.createUser("13900000009", "secret1", "小亮", "M");
        askCode(R.id.login_btn_forget, "13900000009");
        String code = server.smsCode("13900000009");
        // Picks a code sure to differ from the real one, 111111 when the real code is 000000 and
        // 000000 otherwise, so the first submit must fail with the wrong-code toast.
        type(R.id.register_input_code, code.equals("000000") ? "111111" : "000000");
        type(R.id.register_input_password, "newpass1");
        tap(R.id.register_btn_submit);
        app.run(1000);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        type(R.id.register_input_code, code);
        tap(R.id.register_btn_submit);
        // The right code resets the password and returns to the login screen.
        assertNotNull(app.await(LoginActivity.class, 5000));

        type(R.id.login_input_phone, "13900000009");
        // The old password must now be refused before the new one opens Home.
        type(R.id.login_input_password, "secret1");
        tap(R.id.login_btn_login);
        app.run(2100);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        type(R.id.login_input_password, "newpass1");
        tap(R.id.login_btn_login);
        assertNotNull(app.await(HomeActivity.class, 10000));
    }

    @Test
    public void wechatSignInOpensHomeWithoutThePasswordRow() throws Exception {
        User user = server.createUser("13900000010", "secret1", "小微", "F");
        server.linkWechat(user, "wx-xiaowei");
        start();
        assertNotNull(app.await(LoginActivity.class, 5000));
        // With no WeChat user property set, sign-in fails with a toast and the app stays on login.
        tap(R.id.login_btn_wechat);
        app.run(500);
        assertEquals("微信登录失败", ShadowToast.getTextOfLatestToast());
        assertTrue(app.current instanceof LoginActivity);

        // Naming the WeChat id linked above lets the next sign-in resolve to this user.
        System.setProperty("stub.wechat.user", "wx-xiaowei");
        tap(R.id.login_btn_wechat);
        assertNotNull(app.await(HomeActivity.class, 10000));
        assertEquals(user.openId, ServiceLocator.getAuthService().getOpenId());
        // The login is marked as WeChat in user prefs, and the settings page must then hide its
        // password row.
        assertTrue(PrefsStore.getUserBoolean(app.current, "IS_WXLOGIN", false));
        tap(R.id.left_drawer_menu_setting);
        app.run(500);
        assertEquals(View.GONE, app.current.findViewById(R.id.passwordContainer).getVisibility());
    }

    @Test
    public void emptyFieldsAreRefused() throws Exception {
        start();
        assertNotNull(app.await(LoginActivity.class, 5000));
        // Each empty required field is refused with its own toast: first the phone, then the
        // password, then, on the register form, the code.
        tap(R.id.login_btn_login);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(R.id.login_input_phone, "13900000003");
        tap(R.id.login_btn_login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        tap(R.id.login_btn_register);
        app.await(RegisterActivity.class, 2000);
        type(R.id.register_input_phone, "13900000003");
        tap(R.id.register_btn_submit);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        app.run(500);
        // No SMS code is on record for the number, so submitting without a code sent no request.
        assertNull(server.smsCode("13900000003"));
        assertTrue(app.current instanceof RegisterActivity);
    }

    /**
     * Logs in through the login API with the password these tests share and no callback, then runs
     * the loop a second so the reply lands before launch.
     */
    private void logIn(String mobile) throws Exception {
        ServiceLocator.getLoginApi().loginWithPassword(mobile, "secret1", null);
        app.run(1000);
    }

    @Test
    public void startWhileLoggedInOpensHome() throws Exception {
        server.createUser("13900000004", "secret1", "小刚", "M");
        // Already logged in, so the launcher must skip the login screen and open Home.
        logIn("13900000004");
        start();
        assertNotNull(app.await(HomeActivity.class, 10000));
        assertEquals("小刚", ServiceLocator.getUserInfoService().getUserInfo().getNickname());
    }

    @Test
    public void anIncompleteProfileGoesThroughLoginToTheProfileForm() throws Exception {
        // Code login and register go through the auth service directly, each given half a second,
        // leaving an account with a password but no profile; a password login must then lead to
        // the profile form.
        AuthServiceImpl auth = ServiceLocator.getAuthService();
        auth.sendSmsCode("13900000005", "86", null);
        app.run(500);
        auth.loginWithCode("13900000005", "86", server.smsCode("13900000005"), null);
        app.run(500);
        auth.register("13900000005", "secret1", null);
        app.run(500);
        start();
        assertNotNull(app.await(LoginActivity.class, 5000));
        type(R.id.login_input_phone, "13900000005");
        type(R.id.login_input_password, "secret1");
        tap(R.id.login_btn_login);
        assertNotNull(app.await(UploadProfileActivity.class, 10000));
    }

    @Test
    public void anExpiredLoginOrAKickBringsTheLoginScreen() throws Exception {
        server.createUser("13900000006", "secret1", "小军", "M");
        logIn("13900000006");
        start();
        app.await(HomeActivity.class, 10000);
        // Once the token expires on the server, the next call, from the radar button, must bring
        // up a dialog containing the re-login prompt, whose OK leads to login in a logged-out
        // state.
        server.expireToken(ServiceLocator.getAuthService().getToken());
        tap(R.id.discovery_btn_radar);
        app.run(2000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.texts(dialog.getWindow().getDecorView()).contains("请重新登录"));
        dialog.findViewById(R.id.btn_ok).performClick();
        assertNotNull(app.await(LoginActivity.class, 5000));
        assertFalse(ServiceLocator.getAuthService().isLoggedIn());

        logIn("13900000006");
        start();
        app.await(HomeActivity.class, 10000);
        // Has the IM cloud report a sign-in on another device; the app must return to login and
        // show the matching toast.
        CloudStore.signInElsewhere();
        assertNotNull(app.await(LoginActivity.class, 5000));
        assertTrue(ShadowToast.showedToast("您的账号已在其他设备登录"));
    }

    @Test
    public void logoutFromSettingsClearsTheLogin() throws Exception {
        User me = server.createUser("13900000007", "secret1", "小兰", "F");
        User friend = server.createUser("13900000017", "secret1", "小芳", "F");
        server.befriend(me, friend);
        logIn("13900000007");
        String token = ServiceLocator.getAuthService().getToken();
        start();
        app.await(HomeActivity.class, 10000);
        NotificationManager notices = (NotificationManager) app.current.getSystemService(Context.NOTIFICATION_SERVICE);
        // A message from the friend while logged in must raise one notification; they are cleared
        // so the check after logout starts from zero.
        CloudStore.deliver(me.openId, ConversationType.PRIVATE, friend.openId, friend.openId, TextMessage.obtain("在吗"));
        app.run(500);
        assertEquals(1, shadowOf(notices).getAllNotifications().size());
        notices.cancelAll();
        tap(R.id.left_drawer_menu_setting);
        app.run(500);
        tap(R.id.logoutContainer);
        assertNotNull(app.await(LoginActivity.class, 5000));
        // After logout the same kind of delivery must raise no notification.
        CloudStore.deliver(me.openId, ConversationType.PRIVATE, friend.openId, friend.openId, TextMessage.obtain("还在吗"));
        app.run(500);
        assertEquals(0, shadowOf(notices).getAllNotifications().size());
        assertNull(ServiceLocator.getAuthService().getToken());
        assertFalse(ServiceLocator.getUserInfoService().isLoggedIn());
        // Logging in with the saved token must fail, so logout also invalidated it.
        ServiceLocator.getAuthService().loginWithToken(token, null);
        app.run(500);
        assertFalse(ServiceLocator.getAuthService().isLoggedIn());
    }

    @Test
    public void aBirthdayUnderSixteenIsRefused() throws Exception {
        // Opens the profile form directly rather than through login.
        UploadProfileActivity profile = (UploadProfileActivity) app.launch(
                new Intent(RuntimeEnvironment.getApplication(), UploadProfileActivity.class));
        TextView field = (TextView) profile.findViewById(R.id.upload_input_et_birthday);
        // A known earlier date is set first, so the final text can only come from the picker's
        // limit.
        field.setText("1990-1-1");
        tap(R.id.upload_input_et_birthday);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar tenYearsAgo = Calendar.getInstance();
        tenYearsAgo.add(Calendar.YEAR, -10);
        // January 1 of ten years ago is under sixteen; the field must then show today's date
        // sixteen years back, unpadded, with month counted from 1.
        picker.getDatePicker().updateDate(tenYearsAgo.get(Calendar.YEAR), 0, 1);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        app.run(100);
        Calendar latest = Calendar.getInstance();
        latest.add(Calendar.YEAR, -16);
        assertEquals(latest.get(Calendar.YEAR) + "-" + (latest.get(Calendar.MONTH) + 1) + "-" + latest.get(Calendar.DAY_OF_MONTH),
                field.getText().toString());
    }

    @Test
    public void deepLinksOpenTheirScreensOrLoginWhenLoggedOut() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        // While logged out, a deep link's next started activity must be the login screen.
        app.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("hey://com.elreria.android.hey/10201")));
        assertEquals(LoginActivity.class.getName(), shadowOf(context).getNextStartedActivity().getComponent().getClassName());
        server.createUser("13900000008", "secret1", "小东", "M");
        logIn("13900000008");
        // Each row holds the path after the host, the activity the link must start, and an extra
        // key that activity's intent must carry, or null for none.
        String[][] links = {
                {"10201", HomeActivity.class.getName(), null},
                {"10501", HomeActivity.class.getName(), "KEY_GOTO_BROADCAST"},
                {"16", HomeActivity.class.getName(), "KEY_GOTO_SETTING"},
                {"10101?openid=u9", UserProfileActivity.class.getName(), "KEY_USER_ID"},
                {"10403?openid=u9", ShowActivity.class.getName(), "msg"}};
        for (String[] link : links) {
            Activity splash = app.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("hey://com.elreria.android.hey/" + link[0])));
            // The activity the link opens must be finishing, having handed on to the target
            // screen.
            assertTrue(splash.isFinishing());
            Intent next = shadowOf(context).getNextStartedActivity();
            assertEquals(link[1], next.getComponent().getClassName());
            if (link[2] != null) {
                assertTrue(link[0], next.hasExtra(link[2]));
            }
        }
    }
}
