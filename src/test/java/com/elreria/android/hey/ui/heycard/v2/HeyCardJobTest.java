/*
 * Tests hey cards end to end through CardDriver and FriendsSession. The first test goes from the
 * card manager's openConversation through the camera and the editor, adding a filter, a text and a
 * sticker. It then checks the server record and the one saved file. The second test sends the same
 * image twice through startConversation, with KEY_SAVE_HEY_CARD off and then on, and checks that
 * the keys differ, both reach the server and only the second send is kept. savedCards counts the
 * files in the hey card directory.
 */
package com.elreria.android.hey.ui.heycard.v2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.android.dennis.util.PrefsStore;
import com.elreria.android.hey.ProfileDriver;
import com.elreria.android.hey.HeyApplication;
import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.logic.request.ImageSendCallback;
import com.elreria.android.hey.ui.home.HomeActivity;
import com.elreria.android.hey.ui.im.FriendsSession;
import com.elreria.android.hey.util.DbManager;
import com.whisper.sticker.BitmapSticker;
import com.whisper.sticker.TextSticker;

import backend.User;

import io.rong.imlib.model.Conversation;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 46: a hey card made from the camera with a filter, a text and a sticker, sent to a person. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HeyApplication.class)
public class HeyCardJobTest {
    private final FriendsSession session = new FriendsSession();

    @After
    public void stop() {
        session.close();
    }

    private static int savedCards() {
        String[] names = new File(DbManager.getHeyCardSdDir()).list();
        // list returns null when the directory does not exist, which counts as none saved.
        return names == null ? 0 : names.length;
    }

    @Test
    public void cardWithFilterTextAndStickerIsSentToThePerson() throws Exception {
        User me = session.account("13800000041", "小明"), hong = session.account("13800000042", "小红");
        CardDriver.backCamera();
        HomeActivity home = session.signInAndStart(me);
        // what the "hey card" item of a person's card or profile menu calls
        ServiceLocator.getCardManager().openConversation(home, hong.openId);
        HeyCardActivity camera = FriendsSession.follow(home, HeyCardActivity.class);
        camera.findViewById(R.id.camera_btn_capture).performClick();
        HeyCardProcessActivity editor = FriendsSession.follow(camera, HeyCardProcessActivity.class);
        // the two default curves synced at start are fetched by the editor and listed after the built-ins
        FriendsSession.runUntil(() -> editor.filterNames.size() == 4);
        // Position 2 is the first synced curve, after the two built-ins.
        CardDriver.tap(editor.recyclerView, 2);
        editor.findViewById(R.id.tag_btn).performClick();
        // Tapping the first cell of the text strip adds a text sticker and focuses it at once.
        CardDriver.tap(editor.recyclerView, 0);
        assertTrue(editor.stickerView.getFocusedSticker() instanceof TextSticker);
        editor.findViewById(R.id.sticker_btn).performClick();
        CardDriver.tap(editor.recyclerView, 0);
        // Unlike the text sticker, the bitmap sticker is waited for, since it is not in place when
        // the tap returns.
        FriendsSession.runUntil(() -> editor.stickerView.getFocusedSticker() instanceof BitmapSticker);
        // The top bar's right text sends the card, and the editor finishes once the send is done.
        editor.findViewById(R.id.topbar_right_text).performClick();
        FriendsSession.runUntil(editor::isFinishing);

        String key = CardDriver.lastCardKey(hong.openId);
        FriendsSession.runUntil(() -> session.server.heyCard(key) != null);
        assertEquals(me.openId, session.server.heyCard(key)[0]);
        assertEquals(hong.openId, session.server.heyCard(key)[1]);
        // The save setting is never set in this test, and exactly one card file is kept.
        assertEquals(1, savedCards());
    }

    @Test
    public void eachCardGoesWithItsOwnKeyAndIsKeptOnlyWhenTheSettingSaysSo() throws Exception {
        User me = session.account("13800000043", "小明"), hong = session.account("13800000044", "小红");
        HomeActivity home = session.signInAndStart(me);
        File image = ProfileDriver.jpeg(new File(home.getCacheDir(), "card.jpg"));
        final int[] sent = new int[1];
        ImageSendCallback done = new ImageSendCallback() {
            public void onSuccess() { sent[0]++; }
            public void onError(String error) { throw new AssertionError(error); }
        };
        PrefsStore.putUserBoolean(home, "KEY_SAVE_HEY_CARD", false);
        ServiceLocator.getCardManager().startConversation(Conversation.ConversationType.PRIVATE, hong.openId, image.getPath(), done);
        FriendsSession.runUntil(() -> sent[0] == 1);
        String first = CardDriver.lastCardKey(hong.openId);
        // With the setting false, the directory stays empty after a successful send.
        assertEquals(0, savedCards());
        PrefsStore.putUserBoolean(home, "KEY_SAVE_HEY_CARD", true);
        ServiceLocator.getCardManager().startConversation(Conversation.ConversationType.PRIVATE, hong.openId, image.getPath(), done);
        FriendsSession.runUntil(() -> sent[0] == 2);
        String second = CardDriver.lastCardKey(hong.openId);

        // Each send gets a new key, even for the same image and receiver.
        assertNotEquals(first, second);
        FriendsSession.runUntil(() -> session.server.heyCard(first) != null && session.server.heyCard(second) != null);
        // Only the first two fields, sender then receiver, are compared; the record may hold more.
        assertArrayEquals(new String[]{me.openId, hong.openId}, java.util.Arrays.copyOf(session.server.heyCard(second), 2));
        // The count goes from 0 to 1, so only the send made with the setting true kept a file.
        assertEquals(1, savedCards());
    }
}
