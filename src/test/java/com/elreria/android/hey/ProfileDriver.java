package com.elreria.android.hey;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.dennis.logic.AppActivityStack;
import com.elreria.android.hey.ui.home.HomeActivity;
import com.elreria.android.hey.ui.login.LoginActivity;

import backend.BackendServer;
import backend.User;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Drives the app for the profile tests: the server, a login through the login screen, waits. */
public final class ProfileDriver {
    public final BackendServer server = BackendServer.start();

    public User me;

    /** Waits until cond holds, for at most 10 s, running the main looper with its clock kept up. */
    public static void waitFor(Callable<Boolean> cond) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (cond.call()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
    }

    /** An account signed in through the login screen; returns the home screen it leads to. */
    public HomeActivity login(String mobile, String nickname, String gender) throws Exception {
        me = server.createUser(mobile, "secret1", nickname, gender);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_input_phone)).setText(mobile);
        ((EditText) login.findViewById(R.id.login_input_password)).setText("secret1");
        login.findViewById(R.id.login_btn_login).performClick();
        return (HomeActivity) next(login, HomeActivity.class);
    }

    /** Waits for the activity that from starts, checks its class and brings it up. */
    public static Activity next(Activity from, Class<? extends Activity> expected) throws Exception {
        Intent intent = started(from, i -> i.getComponent() != null
                && expected.getName().equals(i.getComponent().getClassName()));
        Activity next = Robolectric.buildActivity(expected, intent).setup().get();
        AppDriver.awaitHome(next);
        return next;
    }

    /** Waits for a started intent that matches, passing over the others started meanwhile. */
    public static Intent started(Activity from, Predicate<Intent> match) throws Exception {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent i; found[0] == null && (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (match.test(i)) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The intent from started for a result that matches, passing over the others. */
    public static Intent startedForResult(Activity from, Predicate<Intent> match) {
        for (ShadowActivity.IntentForResult i; (i = shadowOf(from).getNextStartedActivityForResult()) != null; ) {
            if (match.test(i.intent)) return i.intent;
        }
        throw new AssertionError("nothing matching was started for a result");
    }

    /** Hands the result of the screen that from started (for a result) back to from. */
    public static void result(Activity from, Activity done) {
        Intent started = startedForResult(from, i -> i.getComponent() != null
                && done.getComponentName().equals(i.getComponent()));
        shadowOf(from).receiveResult(started, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Answers the picture pick (from the gallery) that from asked for with a new JPEG file. */
    public static File pickPicture(Activity from) throws Exception {
        return pickPicture(from, 64, 48);
    }

    /** The same, with a picture of the given size. */
    public static File pickPicture(Activity from, int width, int height) throws Exception {
        Intent asked = startedForResult(from, i -> Intent.ACTION_GET_CONTENT.equals(i.getAction()));
        File file = jpeg(new File(from.getCacheDir(), "pick" + System.nanoTime() + ".jpg"), width, height);
        shadowOf(from).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return file;
    }

    public static File jpeg(File file) throws Exception {
        return jpeg(file, 64, 48);
    }

    static File jpeg(File file, int width, int height) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 80, 40));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    public void stop() {
        AppActivityStack.getInstance().finishAllActivities();
        server.stop();
    }
}
