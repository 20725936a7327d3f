/*
 * Runs the profile pickers under Robolectric and checks their limits: the tag picker keeps three
 * tags, the image chooser stops at five, and the city search matches part of a name. Each test
 * signs in through the ProfileDriver field before opening a picker. tearDown stops that driver
 * after every test.
 */
package com.elreria.android.hey.ui.profile;

import static com.elreria.android.hey.ProfileDriver.waitFor;
import static com.elreria.android.hey.ui.profile.ProfileJobsTest.check;
import static com.elreria.android.hey.ui.profile.ProfileJobsTest.clickItem;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.GridView;
import android.view.inputmethod.EditorInfo;

import com.elreria.android.hey.ProfileDriver;
import com.elreria.android.hey.R;
import com.elreria.android.hey.modle.HeyCityInfo;
import com.elreria.android.hey.ui.home.HomeActivity;
import com.elreria.android.hey.view.multichosen.MultiChooseImageActivity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileRulesTest {
    /**
     * JUnit makes a new instance for each test, so each test gets a driver of its own, and
     * tearDown stops it.
     */
    final ProfileDriver app = new ProfileDriver();

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Builds a fresh PickTagActivity and blocks until its loaded flag is set, so the grid and
     * selectedTagIds hold loaded data. The first test calls it a second time to read back the
     * stored selection.
     */
    PickTagActivity tags() throws Exception {
        PickTagActivity pick = Robolectric.buildActivity(PickTagActivity.class).setup().get();
        waitFor(() -> pick.loaded);
        return pick;
    }

    @Test
    public void atMostThreeTagsTheOldestGoes() throws Exception {
        app.login("13800000001", "小明", "M");
        PickTagActivity pick = tags();
        GridView grid = (GridView) pick.findViewById(R.id.tagGridView);
        // Clicks four tags where only three may stay; the assertions below expect ids 2, 3 and 4,
        // so the first tag picked is the one dropped.
        for (int i = 0; i < 4; i++) clickItem(grid, i);
        // settingOk is the click handler and takes the clicked View; null stands in for it. The
        // result intent is read only after the activity is finishing.
        pick.settingOk(null);
        waitFor(pick::isFinishing);
        assertEquals(Arrays.asList(2, 3, 4), shadowOf(pick).getResultIntent().getSerializableExtra("ids"));
        // A new picker must load the same three ids, which shows the choice was saved and not only
        // returned in the intent.
        assertEquals(Arrays.asList(2, 3, 4), tags().selectedTagIds);
    }

    @Test
    public void atMostFivePhotosAtOnce() throws Exception {
        // Opens the chooser with six images and ticks all six. The sixth tick is refused with the
        // limit toast, and the preview button still counts five.
        HomeActivity home = ProfileJobsTest.myProfile(app, 2);
        MultiChooseImageActivity chooser = ProfileJobsTest.openChooser(home, 6);
        for (int i = 1; i <= 6; i++) check(chooser, i);
        assertEquals("最多只能选择5张图片", ShadowToast.getTextOfLatestToast());
        assertEquals("预览(5)", ((android.widget.Button) chooser.findViewById(R.id.multi_chosen_btn_preview)).getText().toString());
    }

    @Test
    public void citySearchByPartOfTheName() throws Exception {
        app.login("13800000001", "小明", "M");
        PickCityActivity pick = Robolectric.buildActivity(PickCityActivity.class).setup().get();
        GridView grid = (GridView) pick.findViewById(R.id.gridView);
        EditText search = (EditText) pick.findViewById(R.id.searchTextView);
        search.setText("州");
        // IME_ACTION_SEARCH acts as the keyboard's search key being pressed, which starts the
        // search.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits for the first results; every name in the grid must then contain the query "州".
        waitFor(() -> grid.getAdapter().getCount() > 0);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            assertEquals(true, ((HeyCityInfo) grid.getAdapter().getItem(i)).getCity_name().contains("州"));
        }
        // No editor action is sent here, so the test expects a text change alone to rerun the
        // search. A query with no match must empty the grid and show the no-results toast.
        search.setText("无此城");
        waitFor(() -> grid.getAdapter().getCount() == 0);
        assertEquals("没有搜索到匹配的结果", ShadowToast.getTextOfLatestToast());
    }
}
