package com.elreria.android.hey.ui.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.dennis.logic.AppActivityStack;
import com.elreria.android.hey.AppDriver;
import com.elreria.android.hey.R;

import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.logic.callback.AuthCallback;
import com.elreria.android.hey.ui.friend.AddFriendActivity;
import com.elreria.android.hey.ui.home.HomeActivity;
import com.elreria.android.hey.ui.login.SplashActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;

import backend.BackendServer;
import backend.User;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The friends area's tests: a server, signed-in accounts, and waiting for the app's replies. */
public final class FriendsSession {
    public static final String PASSWORD = "secret12";
    public final BackendServer server = BackendServer.start();
    /**
     * The phone's shared storage, under a path as short as a phone's: a link to Robolectric's
     * external-files folder (which Robolectric deletes after the test). xUtils locks each download
     * by a hash of its file's path that, for a path as long as Robolectric's (its folder is named
     * after the test), no longer tells 7.acv from 8.acv: the card editor's two filter downloads
     * then shared one lock, and the one that lost it failed with FileLockedException.
     */
    private final Path storage = shortStorage();

    private static Path shortStorage() {
        try {
            Path link = Files.createTempDirectory("sd").resolve("x");
            Files.createSymbolicLink(link, RuntimeEnvironment.getTempDirectory().createIfNotExists("external-files"));
            ShadowEnvironment.setExternalStoragePublicDirectory(link);
            return link;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Stops the server and closes what the test opened (the activity stack outlives a test). */
    public void close() {
        server.stop();
        AppActivityStack.getInstance().finishAllActivities();
        try {
            Files.delete(storage);
            Files.delete(storage.getParent());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    public User account(String mobile, String nickname) {
        return server.createUser(mobile, PASSWORD, nickname, "M");
    }

    /** Signs in through the app's auth service, then starts from the splash screen to Home. */
    public HomeActivity signInAndStart(User user) {
        final boolean[] done = new boolean[1];
        ServiceLocator.getAuthService().loginWithPassword(user.getMobile(), PASSWORD, new AuthCallback() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onFailure(String errorString) {
                fail(errorString);
            }
        });
        runUntil(() -> done[0]);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return follow(splash, HomeActivity.class);
    }

    /** Home, the friends page, then its add button: the add-friend menu. */
    public AddFriendActivity openAddFriend(User user) {
        HomeActivity home = signInAndStart(user);
        home.findViewById(R.id.left_drawer_menu_friend).performClick();
        runUntil(() -> home.findViewById(R.id.topbar_right_button) != null);
        home.findViewById(R.id.topbar_right_button).performClick();
        return follow(home, AddFriendActivity.class);
    }

    /** Taps an entry of the add-friend menu. */
    public static void tapMenu(AddFriendActivity add, int position) {
        ListView menu = add.findViewById(R.id.listView);
        menu.performItemClick(menu.getChildAt(position), position, 0);
    }

    /** Waits for the activity that `from` starts (passing over system prompts such as Bluetooth's). */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent[] found = new Intent[1];
        runUntil(() -> {
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null && next.getComponent() != null) found[0] = next;
            return found[0] != null;
        });
        assertEquals(type.getName(), found[0].getComponent().getClassName());
        T next = Robolectric.buildActivity(type, found[0]).setup().get();
        AppDriver.awaitHome(next);
        return next;
    }

    /** Runs the main looper until the condition holds (the HTTP replies arrive on it). */
    public static void runUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
                if (condition.call()) return;
                if (System.currentTimeMillis() > end) fail("timed out");
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Swipes the row at this position to the left and taps its menu item (by index). */
    public static void swipeAndTap(ListView list, int position, int index) {
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        float y = row.getTop() + row.getHeight() / 2f;
        float right = list.getWidth() - 5;
        touch(list, MotionEvent.ACTION_DOWN, right, y);
        touch(list, MotionEvent.ACTION_MOVE, right - 40, y);
        touch(list, MotionEvent.ACTION_MOVE, 5, y);
        touch(list, MotionEvent.ACTION_UP, 5, y);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        ViewGroup menu = (ViewGroup) ((ViewGroup) row).getChildAt(1);
        View item = menu.getChildAt(index);
        float x = menu.getLeft() + item.getLeft() + item.getWidth() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        touch(list, MotionEvent.ACTION_UP, x, y);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Confirms the dialog that is showing. */
    public static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_ok).performClick();
    }

    /** A backend call made as the given user (setting up what another phone would do). */
    public String call(User as, String method, String path, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://api.service.example" + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("Authorization", "Bearer " + server.login(as));
            if (form != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                in.transferTo(body);
                return body.toString("UTF-8");
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
