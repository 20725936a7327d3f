package com.elreria.android.hey.ui.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.elreria.android.hey.AppDriver;
import com.elreria.android.hey.ui.login.SplashActivity;

import de.greenrobot.event.EventBus;

import java.time.Duration;

import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.logic.callback.AuthCallback;
import com.elreria.android.hey.logic.request.UserInfoListener;
import com.elreria.android.hey.modle.HeyUserInfo;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** Signs a server account in through the app's own services and waits for replies. */
public final class HomeFixture {

    /** Runs the main looper (where replies arrive), 100 ms of its clock a step, until done holds; at most 10 s. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Starts the test with a new default event bus: screens that earlier tests in this JVM left
     * resumed stay registered on the old one (and would, for one, mark new notices read).
     */
    public static void freshEventBus() {
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    /** Password login, then the own profile (which the app keeps as its current user). */
    public static void signIn(String mobile, String password) {
        final boolean[] done = new boolean[2];
        ServiceLocator.getAuthService().loginWithPassword(mobile, password, new AuthCallback() {
            @Override public void onSuccess() { done[0] = true; }
            @Override public void onFailure(String error) { throw new AssertionError(error); }
        });
        await(() -> done[0]);
        ServiceLocator.getUserInfoService().loadUserDetail(ServiceLocator.getAuthService().getOpenId(), new UserInfoListener() {
            @Override public void onSuccess(HeyUserInfo userInfo) { done[1] = true; }
            @Override public void onError(String error) { throw new AssertionError(error); }
        });
        await(() -> done[1]);
    }

    /** The launcher as a signed-in user: the splash connects the IM and opens Home, which is set up here. */
    public static ActivityController<HomeActivity> startHome() {
        ActivityController<SplashActivity> start = Robolectric.buildActivity(SplashActivity.class).setup();
        final SplashActivity splash = start.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        final Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        // the splash finished itself on opening Home
        start.pause().stop().destroy();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, next[0]).setup();
        AppDriver.awaitHome(home.get());
        return home;
    }
}
