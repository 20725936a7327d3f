package com.elreria.android.hey.ui.broadcast;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;
import backend.User;

import com.elreria.android.hey.AppDriver;
import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.ui.home.HomeActivity;
import com.elreria.android.hey.ui.login.SplashActivity;

import io.rong.imlib.RongIMClient;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Test helper: the backend, signed-in accounts, the place the device is at, and waiting for replies. */
final class Hey {
    static final String LAT = "22.5404", LNG = "113.934", PLACE = "南山区科技园";
    final BackendServer server = BackendServer.start();
    final User me;
    private int mobile;

    Hey() {
        System.setProperty("stub.location.latitude", LAT);
        System.setProperty("stub.location.longitude", LNG);
        System.setProperty("stub.location.district", "南山区");
        System.setProperty("stub.location.street", "科技园");
        System.setProperty("stub.location.address", "广东省深圳市南山区科技园");
        System.setProperty("stub.location.city", "深圳市");
        System.setProperty("stub.places", "海岸城|深圳市南山区文心五路33号|22.517|113.936;海上世界|深圳市南山区望海路|22.483|113.914");
        me = signIn("小明");
    }

    /** A new account elsewhere. */
    User other(String nickname) {
        return server.createUser("1390000" + (1000 + ++mobile), "secret1", nickname, "F");
    }

    /** A new account, signed in on this device the way the login screen does it (IM connected too). */
    User signIn(String nickname) {
        String phone = "1380000" + (1000 + ++mobile);
        User u = server.createUser(phone, "secret1", nickname, "M");
        ServiceLocator.getAuthService().loginWithPassword(phone, "secret1", null);
        await(() -> ServiceLocator.getAuthService().getToken() != null);
        ServiceLocator.getUserInfoService().loadUserDetail(u.openId, null);
        await(() -> ServiceLocator.getUserInfoService().getUserInfo() != null
                && u.openId.equals(ServiceLocator.getUserInfoService().getUserInfo().getOpen_id()));
        ServiceLocator.getAuthService().connect(u.imToken, null);
        await(() -> u.openId.equals(RongIMClient.getInstance().getCurrentUserId()));
        return u;
    }

    /** Another account posts a broadcast here (as its app would); returns its id. */
    String post(User author, String content) throws Exception {
        return call(author, "/broadcast/publish", "content=" + URLEncoder.encode(content, "UTF-8") + "&latitude=" + LAT
                + "&longitude=" + LNG + "&address=" + URLEncoder.encode(PLACE, "UTF-8") + "&distance=500").getString("bid");
    }

    /** Another account posts a video broadcast here (a file named .mp4 and its preview picture); returns its id. */
    String postVideo(User author, String content) throws Exception {
        String b = "----hey" + System.nanoTime();
        java.io.ByteArrayOutputStream body = new java.io.ByteArrayOutputStream();
        String[][] fields = {{"content", content}, {"latitude", LAT}, {"longitude", LNG}, {"address", PLACE}, {"distance", "500"}};
        for (String[] f : fields) {
            body.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"" + f[0] + "\"\r\n\r\n" + f[1] + "\r\n").getBytes(StandardCharsets.UTF_8));
        }
        body.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"media\"; filename=\"v.mp4\"\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        body.write(new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        body.write(("\r\n--" + b + "\r\nContent-Disposition: form-data; name=\"preview\"; filename=\"p.jpg\"\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        body.write(java.nio.file.Files.readAllBytes(new java.io.File(jpeg()).toPath()));
        body.write(("\r\n--" + b + "--\r\n").getBytes(StandardCharsets.UTF_8));
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.service.example/broadcast/publish").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", "Bearer " + server.login(author));
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + b);
        try (OutputStream os = c.getOutputStream()) {
            os.write(body.toByteArray());
        }
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8")) {
            return new JSONObject(s.useDelimiter("\\A").next()).getString("bid");
        }
    }

    /** Another account comments on a broadcast (type 1) or replies to a comment (type 2); returns its id. */
    String comment(User author, int type, String tid, String content) throws Exception {
        return call(author, "/broadcast/send-comment", "type=" + type + "&tid=" + tid + "&content="
                + URLEncoder.encode(content, "UTF-8")).getString("rid");
    }

    /** A call as another account's app makes it: POST with a form, or GET when the path says so. */
    JSONObject call(User who, String path, String form) throws Exception {
        boolean get = path.equals("/broadcast/praise") || path.equals("/user");
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.service.example" + path + (get ? "?" + form : "")).openConnection();
        c.setRequestProperty("Authorization", "Bearer " + server.login(who));
        if (!get) {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            try (OutputStream os = c.getOutputStream()) {
                os.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8")) {
            return new JSONObject(s.useDelimiter("\\A").next());
        }
    }

    private static final List<ActivityController<?>> opened = new ArrayList<>();
    HomeActivity home;

    /** The launcher's deep link to the broadcasts (10501): the home page on them, once the first page has come. */
    BroadcastListFragment openBroadcasts() {
        home = open(HomeActivity.class, shadowOf(deepLink("10501")).getNextStartedActivity());
        BroadcastListFragment list = (BroadcastListFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
        await(() -> !list.hasInitialLoad);
        return list;
    }

    /** The detail screen of the newest broadcast, opened by tapping its row on the list. */
    BroadcastDetailActivity openNewest() {
        BroadcastListFragment list = openBroadcasts();
        await(() -> list.listView.getChildCount() > 0);
        list.listView.getChildAt(0).performClick();
        BroadcastDetailActivity detail = open(BroadcastDetailActivity.class,
                shadowOf(home).getNextStartedActivityForResult().intent);
        await(() -> detail.loadingLayout.getVisibility() != android.view.View.VISIBLE);
        return detail;
    }

    /** The launcher activity opened on a deep link (hey://com.elreria.android.hey/command). */
    static SplashActivity deepLink(String command) {
        return open(SplashActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("hey://com.elreria.android.hey/" + command)));
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type));
        opened.add(controller);
        T activity = controller.setup().get();
        AppDriver.awaitHome(activity);
        idle(300);
        return activity;
    }

    /** Runs the main looper (where replies arrive), its clock moving with real time, until done holds. */
    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle(20);
        }
    }

    static String jpeg() throws java.io.IOException {
        java.io.File f = java.io.File.createTempFile("photo", ".jpg");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", f);
        return f.getAbsolutePath();
    }

    static void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        } while (System.currentTimeMillis() < end);
    }

    /** Closes the screens the test opened (they leave the app's activity stack) and stops the server. */
    void stop() {
        for (ActivityController<?> c : opened) {
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
        opened.clear();
        server.stop();
    }
}
