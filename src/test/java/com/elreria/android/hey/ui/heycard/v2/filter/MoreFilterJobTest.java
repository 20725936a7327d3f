/*
 * Opens the card editor for a signed-in account, with the second account's openId. It waits for
 * the filter strip's five built-in entries, downloads the catalogue's first filter bag through its
 * list and detail screens, then waits for the strip to grow. The only check is the count, which
 * goes from five to seven, so it depends on that bag adding exactly two filters.
 */
package com.elreria.android.hey.ui.heycard.v2.filter;

import android.support.v7.widget.RecyclerView;

import com.elreria.android.hey.HeyApplication;
import com.elreria.android.hey.R;
import com.elreria.android.hey.ui.heycard.v2.CardDriver;
import com.elreria.android.hey.ui.heycard.v2.HeyCardProcessActivity;
import com.elreria.android.hey.ui.im.FriendsSession;

import backend.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 48: a bag of filters from the catalogue, downloaded and then offered in the card editor. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HeyApplication.class)
public class MoreFilterJobTest {
    private final FriendsSession session = new FriendsSession();

    @After
    public void stop() {
        session.close();
    }

    @Test
    public void downloadedBagAddsItsFiltersToTheEditor() throws Exception {
        User me = session.account("13800000049", "小明"), hong = session.account("13800000050", "小红");
        HeyCardProcessActivity editor = CardDriver.editor(session.signInAndStart(me), hong.openId);
        RecyclerView strip = editor.findViewById(R.id.recycler_view);
        // original, black and white, the two default curves, "more"
        FriendsSession.runUntil(() -> strip.getAdapter().getItemCount() == 5);
        // The same driver call serves the font and sticker tests, with each passing its own list
        // and detail screen classes.
        CardDriver.downloadFirstBag(editor, MoreFilterActivity.class, FilterDetailActivity.class);
        // Five built-in entries plus the two filters of the downloaded bag; the count is polled
        // until reached, not asserted at once.
        FriendsSession.runUntil(() -> strip.getAdapter().getItemCount() == 7);
    }
}
