package com.elreria.android.hey.ui.profile;

import static com.elreria.android.hey.ProfileDriver.text;
import static com.elreria.android.hey.ProfileDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.elreria.android.hey.HeyApplication;
import com.elreria.android.hey.ProfileDriver;
import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.ui.home.HomeActivity;

import backend.User;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = HeyApplication.class)
public class ProfileJobsTest {
    final ProfileDriver app = new ProfileDriver();

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void myProfileFromTheDrawer() throws Exception {
        HomeActivity home = app.login("13800000001", "小明", "M");
        home.findViewById(R.id.left_drawer_menu_profile).performClick();
        waitFor(() -> home.findViewById(R.id.viewpager) != null
                && ((ViewPager) home.findViewById(R.id.viewpager)).getAdapter() != null);
        assertEquals("小明", text(home.findViewById(R.id.layout), R.id.user_profile_head_nick));
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("关于", pager.getAdapter().getPageTitle(0));
    }

    @Test
    public void anotherProfileAddsAFriend() throws Exception {
        User other = app.server.createUser("13800000002", "secret2", "小红", "F");
        HomeActivity home = app.login("13800000001", "小明", "M");
        Intent intent = new Intent(home, UserProfileActivity.class).putExtra("KEY_USER_ID", other.openId);
        UserProfileActivity screen = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        waitFor(() -> "小红".equals(text(screen.rootView, R.id.user_profile_head_nick)));
        View head = screen.findViewById(R.id.user_profile_head_img);
        View add = screen.rootView.findViewById(R.id.addMenu);
        int[] h = new int[2];
        head.getLocationOnScreen(h);
        touch(head, MotionEvent.ACTION_DOWN, h[0] + head.getWidth() / 2, h[1] + head.getHeight() / 2);
        waitFor(() -> screen.rootView.findViewById(R.id.addMenu).getWidth() > 0);
        View menu = screen.rootView.findViewById(R.id.addMenu);
        int[] m = new int[2];
        menu.getLocationOnScreen(m);
        touch(head, MotionEvent.ACTION_MOVE, m[0] + menu.getWidth() / 2, m[1] + menu.getHeight() / 2);
        touch(head, MotionEvent.ACTION_UP, m[0] + menu.getWidth() / 2, m[1] + menu.getHeight() / 2);
        waitFor(() -> "您已向对方发出好友请求，请等待对方验证!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void changeMyAvatarAndCover() throws Exception {
        HomeActivity home = app.login("13800000001", "小明", "M");
        home.findViewById(R.id.left_drawer_menu_profile).performClick();
        waitFor(() -> home.findViewById(R.id.user_profile_head_img) != null);
        String avatar = ServiceLocator.getUserInfoService().getUserInfo().getAvatar();
        home.findViewById(R.id.user_profile_head_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_gallery).performClick();
        ProfileDriver.pickPicture(home);
        Intent crop = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        ProfileDriver.jpeg(new File(((Uri) crop.getParcelableExtra("output")).getPath()));
        shadowOf(home).receiveResult(crop, Activity.RESULT_OK, new Intent());
        waitFor(() -> !avatar.equals(ServiceLocator.getUserInfoService().getUserInfo().getAvatar()));

        home.findViewById(R.id.topbar_right_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_gallery).performClick();
        ProfileDriver.pickPicture(home);
        waitFor(() -> ServiceLocator.getUserInfoService().getUserInfo().getCover() != null
                && ServiceLocator.getUserInfoService().getUserInfo().getCover().endsWith(".png"));
    }

    static void touch(View v, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(e);
    }
}
