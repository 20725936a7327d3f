/*
 * Covers two sticker bag scenarios. The first downloads the catalogue's first bag from the editor,
 * and the strip goes from three to five entries; tapping an entry must leave a bitmap sticker
 * focused on the card. The second adds a bag on the server and stores the first listed bag
 * straight into the local database. A fresh list screen must then show that row as downloaded, and
 * its detail screen must refuse a second download with a toast.
 */
package com.elreria.android.hey.ui.heycard.v2.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.elreria.android.hey.HeyApplication;
import com.elreria.android.hey.R;
import com.elreria.android.hey.modle.heycard.HeyStickerBag;
import com.elreria.android.hey.ui.heycard.v2.CardDriver;
import com.elreria.android.hey.ui.heycard.v2.HeyCardProcessActivity;
import com.elreria.android.hey.ui.im.FriendsSession;
import com.elreria.android.hey.util.DbManager;
import com.whisper.sticker.BitmapSticker;
import com.whisper.sticker.StickerView;

import backend.User;

import java.io.ByteArrayOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Job 50: a bag of stickers from the catalogue, downloaded and then put on a card; and what counts as downloaded. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HeyApplication.class)
public class MoreStickerJobTest {
    private final FriendsSession session = new FriendsSession();

    @After
    public void stop() {
        session.close();
    }

    @Test
    public void downloadedStickersArePutOnTheCard() throws Exception {
        User me = session.account("13800000053", "小明"), hong = session.account("13800000054", "小红");
        HeyCardProcessActivity editor = CardDriver.editor(session.signInAndStart(me), hong.openId);
        RecyclerView strip = editor.findViewById(R.id.recycler_view);
        editor.findViewById(R.id.sticker_btn).performClick();
        assertEquals(3, strip.getAdapter().getItemCount());
        CardDriver.downloadFirstBag(editor, MoreStickerActivity.class, StickerDetailActivity.class);
        assertEquals(5, strip.getAdapter().getItemCount());
        // Index 3 of the five entries; the focused sticker is polled rather than asserted, so it
        // may appear some time after the tap returns.
        CardDriver.tap(strip, 3);
        StickerView stickers = editor.findViewById(R.id.stickerView);
        FriendsSession.runUntil(() -> stickers.getFocusedSticker() instanceof BitmapSticker);
    }

    /**
     * Returns the drawable resource id that the row's downloadTip background was created from,
     * read through its Robolectric shadow; row is a child position, so only rows already laid out
     * can be read.
     */
    private static int icon(ListView bags, int row) {
        return shadowOf(bags.getChildAt(row).findViewById(R.id.downloadTip).getBackground()).getCreatedFromResId();
    }

    @Test
    public void aBagInTheStoreIsShownDownloadedAndNotFetchedAgain() throws Exception {
        User me = session.account("13800000055", "小明");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Encodes a blank 20 by 10 ARGB bitmap as PNG at quality 100, so the server bag gets real
        // image bytes.
        android.graphics.Bitmap.createBitmap(20, 10, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        session.server.addCardBag("sticker", "新贴纸", png.toByteArray());
        session.signInAndStart(me);
        MoreStickerActivity list = Robolectric.buildActivity(MoreStickerActivity.class).setup().get();
        // Polls until two rows are laid out, with the added bag among what the server offers.
        FriendsSession.runUntil(() -> list.listView.getChildCount() == 2);
        HeyStickerBag stored = (HeyStickerBag) list.listView.getAdapter().getItem(0);
        // Stores the bag at row 0 through DbManager instead of the download flow; the save must
        // report success for the rest of the test to mean anything.
        assertTrue(DbManager.saveStickerBag(stored, false));

        // A second, new list screen, so any downloaded mark must come from the stored bag and not
        // from state left in the first screen.
        MoreStickerActivity again = Robolectric.buildActivity(MoreStickerActivity.class).setup().get();
        FriendsSession.runUntil(() -> again.listView.getChildCount() == 2);
        // Row 0, the stored bag, shows the downloaded icon, while row 1 keeps the download icon.
        assertEquals(R.drawable.downloaded, icon(again.listView, 0));
        assertEquals(R.drawable.download, icon(again.listView, 1));
        // A null view with position 0 clicks the first row; follow then picks up the detail screen
        // that the click started.
        again.listView.performItemClick(null, 0, 0);
        StickerDetailActivity detail = FriendsSession.follow(again, StickerDetailActivity.class);
        assertEquals("已下载", ((TextView) detail.findViewById(R.id.loadingTip)).getText().toString());
        // Clicking the download area of a stored bag must only show the toast checked below.
        detail.findViewById(R.id.loadingLayout).performClick();
        assertEquals("您已下载过，请在嘿卡中查看吧!", ShadowToast.getTextOfLatestToast());
        // The default sticker count must still be two after the refused download.
        assertEquals(2, DbManager.getDefaultStickers().size());
    }
}
