package com.elreria.android.hey.ui.setting;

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
import com.elreria.android.hey.HeyApplication;
import com.elreria.android.hey.ProfileDriver;
import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.ui.home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = HeyApplication.class)
public class SettingJobsTest {
    final ProfileDriver app = new ProfileDriver();

    @After
    public void tearDown() {
        app.stop();
    }

    HomeActivity settings() throws Exception {
        HomeActivity home = app.login("13800000001", "小明", "M");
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
        result(home, edit);
        assertEquals("阿明", text(home.getWindow().getDecorView(), R.id.nickNameView));
        assertEquals("阿明", app.server.user("13800000001").getNickname());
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
        assertTrue(ServiceLocator.getUserInfoService().getUserInfo().getFullDescreption().endsWith("| 男 | 双子座"));
    }

    @Test
    public void settingsPage() throws Exception {
        HomeActivity home = settings();
        View root = home.getWindow().getDecorView();
        waitFor(() -> app.me.inviteCode.equals(text(root, R.id.inviteCode)));
        home.findViewById(R.id.msgToggle).performClick();
        assertFalse(PrefsStore.getUserBoolean(home, "KEY_PUSH_NOTIFY", true));
        home.findViewById(R.id.heyCardToggle).performClick();
        assertFalse(PrefsStore.getUserBoolean(home, "KEY_SAVE_HEY_CARD", true));
        home.findViewById(R.id.kefuContainer).performClick();
        Intent service = shadowOf(home).getNextStartedActivity();
        assertEquals("KEFU1448423786388", service.getData().getQueryParameter("targetId"));
        assertEquals("com.elreria.android.hey.ui.im.ConversionActivity",
                home.getPackageManager().resolveActivity(service, 0).activityInfo.name);
        home.findViewById(R.id.heyContainer).performClick();
        AboutHeyActivity about = (AboutHeyActivity) next(home, AboutHeyActivity.class);
        assertEquals("http://service.example/about.html",
                shadowOf((android.webkit.WebView) about.findViewById(R.id.webview)).getLastLoadedUrl());
        home.findViewById(R.id.logoutContainer).performClick();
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
}
