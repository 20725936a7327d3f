/*
 * Covers the settings page: changing the nickname, birthday and password, plus the update, invite
 * code, toggles, support chat, about page and logout. Edits run through child activities in the
 * same order each time. next() takes the activity that home started, and the commit handler is
 * called with a null View. The test waits for finishing, then result() hands the outcome back to
 * home. Each change is checked on home's views, and also on the fake server, the stored prefs or
 * the user service.
 */
package com.elreria.android.hey.ui.setting;

import com.elreria.android.hey.modle.HeyUserInfo;
import static com.elreria.android.hey.ProfileDriver.next;
import static com.elreria.android.hey.ProfileDriver.result;
import static com.elreria.android.hey.ProfileDriver.text;
import static com.elreria.android.hey.ProfileDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.android.dennis.util.PrefsStore;
import com.elreria.android.hey.ProfileDriver;
import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.ui.home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {
    final ProfileDriver app = new ProfileDriver();

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Signs in the fixed test account, then opens its settings page.
     */
    HomeActivity settings() throws Exception {
        return settings(app.login("13800000001", "小明", "M"));
    }

    /**
     * Static and separate so that settingsPage can set up the server and sign in first.
     * nicknameContainer appearing is taken as the sign that the settings page is inflated.
     */
    static HomeActivity settings(HomeActivity home) throws Exception {
        home.findViewById(R.id.left_drawer_menu_setting).performClick();
        waitFor(() -> home.findViewById(R.id.nicknameContainer) != null);
        return home;
    }

    @Test
    public void changeMyNickname() throws Exception {
        HomeActivity home = settings();
        home.findViewById(R.id.nicknameContainer).performClick();
        AttributeModifyActivity edit = (AttributeModifyActivity) next(home, AttributeModifyActivity.class);
        assertEquals("小明", ((EditText) edit.findViewById(R.id.editText)).getText().toString());
        ((EditText) edit.findViewById(R.id.editText)).setText("阿明");
        edit.settingOk(null);
        waitFor(edit::isFinishing);
        // Until the edit's result reaches home, nickNameView still shows the old name.
        result(home, edit);
        assertEquals("阿明", text(home.getWindow().getDecorView(), R.id.nickNameView));
        // The new name must reach the server's user record and the cached user object under
        // KEY_OBJ_USER_INFO, not only the view.
        assertEquals("阿明", app.server.user("13800000001").getNickname());
        assertEquals("阿明", ((HeyUserInfo) PrefsStore.loadObject(home, "KEY_OBJ_USER_INFO")).getNickname());
    }

    @Test
    public void changeMyBirthday() throws Exception {
        HomeActivity home = settings();
        home.findViewById(R.id.birthDayContainer).performClick();
        DatePickActivity pick = (DatePickActivity) next(home, DatePickActivity.class);
        ((android.widget.DatePicker) pick.findViewById(R.id.datepicker)).updateDate(1995, 5, 20);
        pick.pickDateCommit(null);
        waitFor(pick::isFinishing);
        result(home, pick);
        assertEquals("1995-06-20", text(home.getWindow().getDecorView(), R.id.birthDayView));
        // The description ends with the gender from login ("M" gives 男) and the zodiac sign; 20
        // June falls in 双子座 (Gemini).
        assertTrue(ServiceLocator.getUserInfoService().getUserInfo().getFullDescreption().endsWith("| 男 | 双子座"));
    }

    @Test
    public void settingsPage() throws Exception {
        // Version 99 on the server makes the app see an update. isNeedUpdate is awaited before
        // settings open, so the update button has an update to act on.
        app.server.setAppVersion(99, "9.9", "新版本");
        HomeActivity home = app.login("13800000001", "小明", "M");
        waitFor(() -> PrefsStore.isNeedUpdate(home));
        settings(home);
        View root = home.getWindow().getDecorView();
        home.findViewById(R.id.btn_update).performClick();
        // With an update pending, the update button starts an ACTION_VIEW intent.
        ProfileDriver.started(home, i -> Intent.ACTION_VIEW.equals(i.getAction()));
        // The invite code arrives asynchronously and must match the driver's own user record.
        waitFor(() -> app.me.inviteCode.equals(text(root, R.id.inviteCode)));
        home.findViewById(R.id.msgToggle).performClick();
        // The lookup defaults to true, so reading false shows that the click stored false.
        assertFalse(PrefsStore.getUserBoolean(home, "KEY_PUSH_NOTIFY", true));
        home.findViewById(R.id.heyCardToggle).performClick();
        assertFalse(PrefsStore.getUserBoolean(home, "KEY_SAVE_HEY_CARD", true));
        home.findViewById(R.id.kefuContainer).performClick();
        // The support entry starts an intent with a "rong" scheme. Its targetId is checked, and
        // resolveActivity shows that the manifest routes it to ConversionActivity.
        Intent service = ProfileDriver.started(home, i -> i.getData() != null && "rong".equals(i.getData().getScheme()));
        assertEquals("KEFU1448423786388", service.getData().getQueryParameter("targetId"));
        assertEquals("com.elreria.android.hey.ui.im.ConversionActivity",
                home.getPackageManager().resolveActivity(service, 0).activityInfo.name);
        home.findViewById(R.id.heyContainer).performClick();
        AboutHeyActivity about = (AboutHeyActivity) next(home, AboutHeyActivity.class);
        assertEquals("http://service.example/about.html",
                shadowOf((android.webkit.WebView) about.findViewById(R.id.webview)).getLastLoadedUrl());
        home.findViewById(R.id.logoutContainer).performClick();
        // Logout is complete once the auth service no longer reports a signed-in user.
        waitFor(() -> !ServiceLocator.getAuthService().isLoggedIn());
    }

    @Test
    public void changeMyPassword() throws Exception {
        HomeActivity home = settings();
        home.findViewById(R.id.passwordContainer).performClick();
        ChangePasswordActivity change = (ChangePasswordActivity) next(home, ChangePasswordActivity.class);
        ((EditText) change.findViewById(R.id.oldPwd)).setText("secret1");
        ((EditText) change.findViewById(R.id.newPwd)).setText("secret9");
        ((EditText) change.findViewById(R.id.newPwd2)).setText("secret9");
        change.next(null);
        waitFor(change::isFinishing);
        assertEquals("密码已经成功修改", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passwordChangeChecks() throws Exception {
        app.login("13800000001", "小明", "M");
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // Each row holds the old password, the new one, its repeat and the expected toast. Each
        // row is built to pass every check before the one it targets: missing old password, empty
        // new one, fewer than six characters, missing repeat, then a mismatch.
        String[][] tries = {
                {"", "secret9", "secret9", "您还没有输入旧密码"},
                {"secret1", "", "", "新密码不能为空哟!"},
                {"secret1", "abc", "abc", "新密码最少需要6位"},
                {"secret1", "secret9", "", "请重新输入新密码!"},
                {"secret1", "secret9", "secret8", "您的新密码两次输入不一致!"},
        };
        for (String[] t : tries) {
            ((EditText) change.findViewById(R.id.oldPwd)).setText(t[0]);
            ((EditText) change.findViewById(R.id.newPwd)).setText(t[1]);
            ((EditText) change.findViewById(R.id.newPwd2)).setText(t[2]);
            // Runs the local checks only: every row fails one of them, so nothing should reach the
            // server.
            change.next(null);
            assertEquals(t[3], ShadowToast.getTextOfLatestToast());
        }
        ((EditText) change.findViewById(R.id.oldPwd)).setText("wrong12");
        ((EditText) change.findViewById(R.id.newPwd2)).setText("secret9");
        change.next(null);
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing());
    }
}
