/*
 * Checks that the default card resource sync resumes from the version stored by the last sync.
 * After the first start, the stored version leaves its 0 default and two default stickers exist.
 * The local sticker table is then emptied and one sticker item is added on the server. A new Home
 * screen runs the next sync, which must raise the version by exactly one and bring in only the new
 * sticker.
 */
package com.elreria.android.hey.ui.home;

import static org.junit.Assert.assertEquals;

import com.android.dennis.util.PrefsStore;
import com.b.a.a.a_2;
import com.elreria.android.hey.HeyApplication;
import com.elreria.android.hey.modle.heycard.HeySticker;
import com.elreria.android.hey.ui.im.FriendsSession;
import com.elreria.android.hey.util.AppContext;
import com.elreria.android.hey.util.DbManager;

import backend.User;

import java.io.ByteArrayOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The default hey-card resources are synced at each start from the version the last sync reached. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HeyApplication.class)
public class HeyCardResSyncTest {
    private final FriendsSession session = new FriendsSession();

    @After
    public void stop() {
        session.close();
    }

    private static String version() {
        // The per-user preference holding the last synced version, read as a string that defaults
        // to "0", and parsed as an integer below.
        return PrefsStore.getUserString(AppContext.getApplication(), "LAST_HEYCARD_RES_SYNC_TIME", "0");
    }

    @Test
    public void onlyResourcesNewerThanTheLastSyncAreFetched() throws Exception {
        User me = session.account("13800000057", "小明");
        session.signInAndStart(me);
        FriendsSession.runUntil(() -> !"0".equals(version()));
        String first = version();
        assertEquals(2, DbManager.getDefaultStickers().size());
        a_2 store = DbManager.openUserDb();
        store.a(HeySticker.class);
        store.d();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(16, 16, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        // Added only after the first sync has finished, so it is the only item newer than the
        // stored version.
        session.server.addCardItem("sticker", 0, true, "新贴纸", png.toByteArray(), "png", png.toByteArray());

        // A new Home screen starts the next sync without going through the splash.
        Robolectric.buildActivity(HomeActivity.class).setup();
        FriendsSession.runUntil(() -> !first.equals(version()));
        // For example, a first sync stored as 10 must end the second at 11: one new item, one
        // step.
        assertEquals(Integer.parseInt(first) + 1, Integer.parseInt(version()));
        // One sticker in the emptied table, so only the item newer than the stored version was
        // fetched.
        assertEquals(1, DbManager.getDefaultStickers().size());
    }
}
