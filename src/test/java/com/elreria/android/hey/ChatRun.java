package com.elreria.android.hey;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;
import backend.User;

import com.android.dennis.logic.AppActivityStack;

import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.logic.callback.AuthCallback;
import com.elreria.android.hey.ui.home.HomeActivity;
import com.elreria.android.hey.ui.login.SplashActivity;
import com.elreria.android.hey.view.multichosen.ChooseImageManager;

import io.rong.imkit.RongIM;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/** The chat tests' run of the app: the backend with two friends, one of them signed in. */
public final class ChatRun {
    public static final String PASSWORD = "secret12";
    private static final List<ActivityController<?>> LIVE = new ArrayList<>();
    public final BackendServer server = BackendServer.start();
    public final User me = server.createUser("13800000001", PASSWORD, "小明", "male");
    public final User friend = server.createUser("13800000002", PASSWORD, "小红", "female");

    public ChatRun() {
        server.befriend(me, friend);
        // Each test is a new start of the app, in a JVM that keeps the static fields of the tests
        // before: the process-wide managers made for an earlier application are dropped, and the
        // chat manager is made again for this one, as a new process would do in HeyApplication.
        ReflectionHelpers.setStaticField(ChooseImageManager.class, "instance", null);
        ReflectionHelpers.setStaticField(RongImManager.class, "instance", null);
        RongImManager.init(RuntimeEnvironment.getApplication());
    }

    /** Stops the backend and ends the screens the test opened, so none works on in later tests. */
    public void close() {
        server.stop();
        AppActivityStack.getInstance().finishAllActivities();
        for (int i = LIVE.size() - 1; i >= 0; i--) {
            Activity activity = (Activity) LIVE.get(i).get();
            if (!activity.isDestroyed()) {
                LIVE.get(i).pause().stop().destroy();
            }
        }
        LIVE.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Creates and shows an activity of the app for the intent (null: a plain start). */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        LIVE.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        AppDriver.awaitHome(controller.get());
        return controller.get();
    }

    /** Runs the main looper (and its clock) until the condition holds; fails after ten seconds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs user in with the password, then runs the launcher until the home screen opens. */
    public HomeActivity start(User user) {
        final boolean[] done = {false};
        ServiceLocator.getAuthService().loginWithPassword(user.getMobile(), PASSWORD, new AuthCallback() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onFailure(String errorString) {
                throw new AssertionError(errorString);
            }
        });
        await(() -> done[0]);
        SplashActivity splash = open(SplashActivity.class, null);
        await(splash::isFinishing);
        return (HomeActivity) follow(splash);
    }

    /**
     * The latest start of one of the app's activities. Robolectric records the starts of every
     * activity (in two queues); both are emptied, so each call sees the starts made since the one
     * before. Starts that no activity here answers (system screens) are passed over.
     */
    public static ShadowActivity.IntentForResult next(Activity from) {
        ShadowActivity.IntentForResult latest = null;
        for (ShadowActivity.IntentForResult started; (started = shadowOf(from).getNextStartedActivityForResult()) != null; ) {
            if (started.intent.getComponent() != null
                    || RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(started.intent, 0) != null) {
                latest = started;
            }
        }
        while (shadowOf(from).getNextStartedActivity() != null) {
            // the same starts
        }
        assertTrue("nothing started", latest != null);
        return latest;
    }

    /** Creates and shows the activity that from started next (explicit or resolved from the manifest). */
    public static Activity follow(Activity from) {
        Intent intent = next(from).intent;
        if (intent.getComponent() == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            assertTrue("no activity for " + intent, info != null);
            intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return open(type, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Hands the result that child finished with back to parent, for the request parent made. */
    public static void result(Activity parent, ShadowActivity.IntentForResult request, Activity child) {
        shadowOf(parent).receiveResult(request.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the shown view under root whose text is text. */
    public static void click(View root, String text) {
        View view = find(root, text);
        assertTrue("no view shows " + text, view != null);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The text of the notice on show, or null when none is. */
    public static String notice() {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        return shown.isEmpty() ? null : String.valueOf(shown.get(shown.size() - 1).extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /** Connects the IM as another account, as that account's phone would. */
    public static void imAs(User user) {
        RongIM.connect(user.imToken, null);
        await(() -> user.openId.equals(RongIM.getInstance().getCurrentUserId()));
    }
}
