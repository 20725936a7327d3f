/*
 * Tests the place screen, reached from a broadcast's location text or started directly at the
 * harness's fixed place: its broadcasts, the avatars of who posted there, the history of people
 * who have been there with links to profiles, and deleting one chosen post. openPlace opens the
 * broadcast list first so that home exists, starts the place screen at Hey.PLACE, LAT and LNG, and
 * returns the opened activity.
 */
package com.elreria.android.hey.ui.broadcast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elreria.android.hey.R;
import com.elreria.android.hey.ui.profile.UserProfileActivity;

import backend.User;

import java.net.URLEncoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BroadcastLocationActivityTest {
    Hey hey;

    @Before
    public void setUp() {
        hey = new Hey();
    }

    @After
    public void tearDown() {
        hey.stop();
    }

    BroadcastLocationActivity openPlace() {
        hey.openBroadcasts();
        // The coordinates are held as strings on Hey and parsed to float for start.
        BroadcastLocationActivity.start(hey.home, Hey.PLACE, Float.parseFloat(Hey.LAT), Float.parseFloat(Hey.LNG));
        return Hey.open(BroadcastLocationActivity.class, shadowOf(hey.home).getNextStartedActivity());
    }

    @Test
    public void aPlaceWithItsBroadcastsAndWhoPostedThere() throws Exception {
        hey.post(hey.other("莉莉"), "海边");
        hey.post(hey.other("小刚"), "看海");
        BroadcastListFragment list = hey.openBroadcasts();
        Hey.await(() -> list.listView.getChildCount() > 0);
        TextView from = (TextView) list.listView.getChildAt(0).findViewById(R.id.fromText);
        ((Spanned) from.getText()).getSpans(0, from.length(), ClickableSpan.class)[0].onClick(from);
        BroadcastLocationActivity place = Hey.open(BroadcastLocationActivity.class, shadowOf(hey.home).getNextStartedActivity());
        // Both the broadcast list and the location data must have arrived before the adapter is
        // read.
        Hey.await(() -> place.broadcasts.size() == 2 && place.locationInfo.getData() != null);
        // Newest first, so the second post leads.
        assertEquals("看海", place.broadcasts.get(0).getContent());
        ViewGroup authors = (ViewGroup) place.adapter.getView(0, null, place.transferList).findViewById(R.id.multi_img);
        // Row 0 shows one avatar per poster at the place: two.
        assertEquals(2, authors.getChildCount());
    }

    @Test
    public void thePeopleWhoHaveBeenAtAPlace() throws Exception {
        hey.post(hey.me, "我也来过");
        // Adds a song for the signed-in user, which the profile's music list shows at the end.
        hey.call(hey.me, "/user/music", "name=" + URLEncoder.encode("海阔天空", "UTF-8"));
        User lili = hey.other("莉莉");
        hey.post(lili, "海边");
        // The second user views the signed-in user's profile, giving the viewer count of 1 checked
        // at the end.
        hey.call(lili, "/user", "open_id=" + hey.me.openId);
        User gang = hey.other("小刚");
        hey.post(gang, "看海");
        BroadcastLocationActivity place = openPlace();
        Hey.await(() -> place.locationInfo.getData() != null);
        place.adapter.getView(0, null, place.transferList).findViewById(R.id.multi_img).performClick();
        LocationHistoryActivity history = Hey.open(LocationHistoryActivity.class, shadowOf(place).getNextStartedActivity());
        // Three people posted here; the latest poster comes first.
        Hey.await(() -> history.users.size() == 3);
        assertEquals("小刚", history.users.get(0).getNickname());
        history.listView.performItemClick(null, 0, 0);
        Intent profile = shadowOf(history).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(gang.openId, profile.getStringExtra("KEY_USER_ID"));
        // My own row opens my profile: the about page shows my figures from the server (莉莉 viewed
        // it), the info page my song.
        history.listView.performItemClick(null, 2, 2);
        UserProfileActivity mine = Hey.open(UserProfileActivity.class, shadowOf(history).getNextStartedActivity());
        // Waits until the about view exists in the opened profile before reading its counters.
        Hey.await(() -> mine.findViewById(R.id.user_profile_about_tv_viewer_num) != null);
        assertEquals("1", ((TextView) mine.findViewById(R.id.user_profile_about_tv_viewer_num)).getText().toString());
        assertEquals("100 %", ((TextView) mine.findViewById(R.id.user_profile_about_tv_female)).getText().toString());
        assertEquals(1, ((ListView) mine.findViewById(R.id.user_profile_info_music_lv)).getAdapter().getCount());
    }

    @Test
    public void deletingRemovesTheBroadcastThatWasChosen() throws Exception {
        // Posted in this order, so the list shows the last one first and the first one last.
        for (String s : new String[] {"一", "二", "三"}) hey.post(hey.me, s);
        BroadcastLocationActivity place = openPlace();
        Hey.await(() -> place.broadcasts.size() == 3);
        // Scrolls so the third row is laid out, then taps its arrow; the child index is offset by
        // the first visible position.
        place.transferList.setSelection(2);
        Hey.idle(100);
        place.transferList.getChildAt(2 - place.transferList.getFirstVisiblePosition()).findViewById(R.id.drop_arrow).performClick();
        place.menuPopup.getContentView().findViewById(R.id.menu_delete).performClick();
        Hey.await(() -> place.broadcasts.size() == 2);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Only the chosen middle post is gone, and the other two keep their order.
        assertEquals("三", place.broadcasts.get(0).getContent());
        assertEquals("一", place.broadcasts.get(1).getContent());
    }
}
