/*
 * Checks the reward page for a signed-in account: the web view loads a page on the rewards host
 * whose URL ends with that account's open id, and the back button finishes the screen.
 */
package com.elreria.android.hey.ui.chat;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.elreria.android.hey.ProfileDriver;
import com.elreria.android.hey.R;
import com.elreria.android.hey.ui.home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RewardActivityTest {
    final ProfileDriver app = new ProfileDriver();

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void rewardPageForMe() throws Exception {
        HomeActivity home = app.login("13800000001", "小明", "M");
        // Built with no intent, so the URL's open id can only come from the signed-in state.
        RewardActivity reward = Robolectric.buildActivity(RewardActivity.class).setup().get();
        String url = shadowOf((WebView) reward.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url.startsWith("http://m.rewards.example/"));
        assertTrue(url.endsWith("/openid/" + app.me.openId));
        reward.findViewById(R.id.topbar_left_button).performClick();
        assertTrue(reward.isFinishing());
    }
}
