/*
 * Opens the card editor, switches the strip to text by clicking the tag button, downloads the
 * catalogue's first font bag and taps a strip entry. The test checks that the focused text sticker
 * then has a typeface. Counts are asserted right after each step, not polled, so the download
 * driver must have finished updating the strip by the time it returns.
 */
package com.elreria.android.hey.ui.heycard.v2.font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;

import com.elreria.android.hey.HeyApplication;
import com.elreria.android.hey.R;
import com.elreria.android.hey.ui.heycard.v2.CardDriver;
import com.elreria.android.hey.ui.heycard.v2.HeyCardProcessActivity;
import com.elreria.android.hey.ui.im.FriendsSession;
import com.whisper.sticker.StickerView;
import com.whisper.sticker.TextSticker;

import backend.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 49: a bag of fonts from the catalogue, downloaded and then used for the card's text. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HeyApplication.class)
public class MoreFontJobTest {
    private final FriendsSession session = new FriendsSession();

    @After
    public void stop() {
        session.close();
    }

    @Test
    public void downloadedFontWritesTheCardText() throws Exception {
        User me = session.account("13800000051", "小明"), hong = session.account("13800000052", "小红");
        HeyCardProcessActivity editor = CardDriver.editor(session.signInAndStart(me), hong.openId);
        RecyclerView strip = editor.findViewById(R.id.recycler_view);
        editor.findViewById(R.id.tag_btn).performClick();
        // Two entries before any download, three after it, so the bag adds exactly one font to the
        // strip.
        assertEquals(2, strip.getAdapter().getItemCount());
        CardDriver.downloadFirstBag(editor, MoreFontActivity.class, FontDetailActivity.class);
        assertEquals(3, strip.getAdapter().getItemCount());
        // Taps the entry at index 1 of the three; the assertion below passes only if that tap sets
        // a typeface on the focused text sticker.
        CardDriver.tap(strip, 1);
        StickerView stickers = editor.findViewById(R.id.stickerView);
        // The cast requires the focused sticker to be a TextSticker; any other focused sticker
        // fails with ClassCastException, not an assertion message.
        assertNotNull(((TextSticker) stickers.getFocusedSticker()).getTypeface());
    }
}
