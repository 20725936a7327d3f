package com.elreria.android.hey;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.v4.app.Fragment;
import com.android.dennis.util.PrefsStore;
import com.elreria.android.hey.modle.heycard.HeyFont;
import com.elreria.android.hey.ui.discovery.DiscoveryFragment;
import com.elreria.android.hey.ui.discovery.RadarFragment;
import com.elreria.android.hey.ui.discovery.RandomFragment;
import com.elreria.android.hey.ui.home.HomeActivity;
import com.elreria.android.hey.util.DbManager;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app under Robolectric as a phone would: launches an activity, follows the activities
 * that get started, and runs the main looper (its clock with real time) while the backend answers.
 * With a printer, each screen reached is printed with its visible texts, and each toast.
 */
public class AppDriver {
    public interface Printer {
        void print(String line);
    }

    private final List<ActivityController<?>> live = new ArrayList<>();
    private final Printer printer;
    private int toasts;
    private Dialog dialog;
    public Activity current;
    /** Intents for other apps (gallery, cropper): a test answers them with receiveResult. */
    public final List<Intent> outside = new ArrayList<>();

    public AppDriver(Printer printer) {
        this.printer = printer;
    }

    /** Starts the activity the intent names, or the one the manifest resolves it to. */
    @SuppressWarnings("unchecked")
    public Activity launch(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        if (intent.getComponent() == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                outside.add(intent);
                if (printer != null) {
                    printer.print("  asks another app: " + intent.getAction());
                }
                return null;
            }
            intent.setClassName(app, info.activityInfo.name);
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (current != null && !current.isFinishing()) {
                controllerOf(current).pause().stop();
            }
            ActivityController<?> controller = Robolectric.buildActivity(type, intent).setup();
            live.add(controller);
            current = (Activity) controller.get();
            awaitHome(current);
            print(current);
            return current;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the looper for about ms milliseconds, following every started activity. */
    public void run(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            step();
        } while (System.currentTimeMillis() < end);
    }

    /** Runs until the current screen is of that class (or the time is out) and returns it. */
    public <T extends Activity> T await(Class<T> type, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!type.isInstance(current) && System.currentTimeMillis() < end) {
            step();
        }
        return type.isInstance(current) ? type.cast(current) : null;
    }

    /**
     * For Home, runs the main looper until Home's own first requests have answered: the hey-card
     * resource sync (the card editor lists what it stores) with its downloads of the default fonts
     * (xUtils renames a whole file into place; the editor would start a missing one again, which
     * cancels Home's), and the discovery page's search, which toasts 没有搜索到用户 when nobody is
     * near. A test goes on from there, so the latest toast it reads is its own. Every helper that
     * brings up a screen calls this.
     */
    public static void awaitHome(Activity activity) {
        if (activity instanceof HomeActivity) {
            ChatRun.await(() -> homeAnswered((HomeActivity) activity));
        }
    }

    private static boolean homeAnswered(HomeActivity home) {
        if (home.isFinishing()) {
            return true;
        }
        if ("0".equals(PrefsStore.getUserString(home, "LAST_HEYCARD_RES_SYNC_TIME", "0"))) {
            return false;
        }
        List<HeyFont> fonts = DbManager.getDefaultFonts();
        String fontDir = DbManager.getFontDir(home);
        for (HeyFont font : fonts == null ? List.<HeyFont>of() : fonts) {
            if (!new File(fontDir, font.getId() + ".ttf").exists()) {
                return false;
            }
        }
        Fragment page = home.getSupportFragmentManager().findFragmentById(R.id.container);
        if (!(page instanceof DiscoveryFragment)) {
            return page != null;
        }
        Fragment search = page.getChildFragmentManager().findFragmentById(R.id.container);
        if (search == null || search.getView() == null) {
            return false;
        }
        return !(search instanceof RandomFragment ? ((RandomFragment) search).requesting : ((RadarFragment) search).requesting);
    }

    private void step() throws InterruptedException {
        Thread.sleep(5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            launch(next);
        }
        for (ActivityController<?> c : new ArrayList<>(live)) {
            Activity a = (Activity) c.get();
            if (a.isFinishing() && !a.isDestroyed()) {
                if (a == current) {
                    c.pause();
                }
                c.stop().destroy();
                live.remove(c);
            }
        }
        if (current != null && current.isFinishing()) {
            current = null;
            for (ActivityController<?> c : live) {
                current = (Activity) c.get();
            }
            if (current != null) {
                controllerOf(current).start().resume();
                print(current);
            }
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            if (printer != null) {
                printer.print("  toast: " + ShadowToast.getTextOfLatestToast());
            }
        }
        Dialog latest = ShadowDialog.getLatestDialog();
        if (latest != null && latest != dialog && latest.isShowing()) {
            dialog = latest;
            if (printer != null) {
                printer.print("  dialog: " + texts(latest.getWindow().getDecorView()));
            }
        }
    }

    private ActivityController<?> controllerOf(Activity activity) {
        for (ActivityController<?> c : live) {
            if (c.get() == activity) {
                return c;
            }
        }
        throw new IllegalStateException(activity + " not started here");
    }

    private void print(Activity activity) {
        if (printer != null) {
            printer.print("screen " + activity.getClass().getSimpleName() + ": "
                    + texts(activity.getWindow().getDecorView()));
        }
    }

    /** The texts shown in a view tree, hints in brackets. */
    public static String texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return String.join(" | ", out);
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                out.add(text.getText().toString());
            } else if (text.getHint() != null) {
                out.add("[" + text.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
