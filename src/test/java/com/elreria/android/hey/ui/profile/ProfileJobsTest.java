/*
 * Drives profile features end to end against a fake backend through ProfileDriver: my own profile,
 * another user's profile, avatar and cover changes, tags, music, cities and the photo album.
 * Helpers below open my profile on a given tab and click adapter items with real views. Gallery
 * feeds media-store queries from a static file list, and openChooser and check drive the image
 * chooser. send seeds server data directly over HTTP with a bearer token, and touch dispatches
 * synthetic touches. Each test instance gets its own driver, which tearDown stops.
 */
package com.elreria.android.hey.ui.profile;

import static com.elreria.android.hey.ProfileDriver.text;
import static com.elreria.android.hey.ProfileDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.dennis.util.StorageUtils;
import com.elreria.android.hey.ProfileDriver;
import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.logic.city.GpsCallback;
import com.elreria.android.hey.modle.HeyCityInfo;
import com.elreria.android.hey.modle.HeyMusicInfo;
import com.elreria.android.hey.ui.home.HomeActivity;
import com.elreria.android.hey.ui.login.SplashActivity;
import com.elreria.android.hey.ui.photo.PhotoViewerActivity;
import com.elreria.android.hey.util.ImageUtils;
import com.elreria.android.hey.view.multichosen.MultiChooseImageActivity;
import com.elreria.android.hey.view.InnerListView;
import com.elreria.android.hey.view.ProgressIndicator;
import com.google.gson.Gson;

import backend.User;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
    /**
     * JUnit creates a new test-class instance for each test, so every test starts with a fresh
     * driver.
     */
    final ProfileDriver app = new ProfileDriver();

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void myProfileFromTheDrawer() throws Exception {
        HomeActivity home = app.login("13800000001", "小明", "M");
        home.findViewById(R.id.left_drawer_menu_profile).performClick();
        // The profile page fills its ViewPager after loading, so the test waits for both the pager
        // and its adapter before reading.
        waitFor(() -> home.findViewById(R.id.viewpager) != null
                && ((ViewPager) home.findViewById(R.id.viewpager)).getAdapter() != null);
        assertEquals("小明", text(home.findViewById(R.id.layout), R.id.user_profile_head_nick));
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager);
        // The page has three tabs and tab 0 is titled "关于". myProfile is called with indexes 1 and
        // 2 for the info and album tabs.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("关于", pager.getAdapter().getPageTitle(0));
    }

    @Test
    public void anotherProfileAddsAFriend() throws Exception {
        User other = app.server.createUser("13800000002", "secret2", "小红", "F");
        app.login("13800000001", "小明", "M");
        // The deep link goes through SplashActivity, and next() returns the UserProfileActivity
        // that the splash screen starts.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("hey://com.elreria.android.hey/10101?openid=" + other.openId));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();
        UserProfileActivity screen = (UserProfileActivity) ProfileDriver.next(splash, UserProfileActivity.class);
        waitFor(() -> "小红".equals(text(screen.rootView, R.id.user_profile_head_nick)));
        View head = screen.findViewById(R.id.user_profile_head_img);
        View add = screen.rootView.findViewById(R.id.addMenu);
        int[] h = new int[2];
        head.getLocationOnScreen(h);
        // The press starts at the centre of the head image, in screen coordinates from
        // getLocationOnScreen.
        touch(head, MotionEvent.ACTION_DOWN, h[0] + head.getWidth() / 2, h[1] + head.getHeight() / 2);
        // The add menu only gets a size after the press, so its position is read once its width is
        // above zero.
        waitFor(() -> screen.rootView.findViewById(R.id.addMenu).getWidth() > 0);
        View menu = screen.rootView.findViewById(R.id.addMenu);
        int[] m = new int[2];
        menu.getLocationOnScreen(m);
        // The drag moves onto the centre of the add menu and releases there. Releasing over the
        // menu sends the friend request that the toast confirms.
        touch(head, MotionEvent.ACTION_MOVE, m[0] + menu.getWidth() / 2, m[1] + menu.getHeight() / 2);
        touch(head, MotionEvent.ACTION_UP, m[0] + menu.getWidth() / 2, m[1] + menu.getHeight() / 2);
        waitFor(() -> "您已向对方发出好友请求，请等待对方验证!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void changeMyAvatarAndCover() throws Exception {
        HomeActivity home = app.login("13800000001", "小明", "M");
        home.findViewById(R.id.left_drawer_menu_profile).performClick();
        waitFor(() -> home.findViewById(R.id.user_profile_head_img) != null);
        // The current avatar is captured so the wait below can detect the change.
        String avatar = ServiceLocator.getUserInfoService().getUserInfo().getAvatar();
        home.findViewById(R.id.user_profile_head_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_gallery).performClick();
        ProfileDriver.pickPicture(home);
        // After the gallery pick the app asks for a crop. The test plays the crop screen: it
        // writes a JPEG to the Uri given in the "output" extra and returns RESULT_OK itself.
        Intent crop = ProfileDriver.startedForResult(home, i -> "com.android.camera.action.CROP".equals(i.getAction()));
        ProfileDriver.jpeg(new File(((Uri) crop.getParcelableExtra("output")).getPath()));
        shadowOf(home).receiveResult(crop, Activity.RESULT_OK, new Intent());
        waitFor(() -> !avatar.equals(ServiceLocator.getUserInfoService().getUserInfo().getAvatar()));

        // The top-bar right button on my profile opens the same photo-source dialog, this time for
        // the cover.
        home.findViewById(R.id.topbar_right_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_gallery).performClick();
        // Only the width passes 800 px; the copy made for the upload is still scaled down.
        ProfileDriver.pickPicture(home, 1000, 400);
        // The wait ends once the cover is set to a name ending in ".png".
        waitFor(() -> ServiceLocator.getUserInfoService().getUserInfo().getCover() != null
                && ServiceLocator.getUserInfoService().getUserInfo().getCover().endsWith(".png"));
        // Every file in the upload cache is checked, not just the newest one. Index 0 of
        // getImageSize is the width, so a 1000-wide pick must end up at most 800 wide.
        for (File copy : new File(StorageUtils.getCachePath(home, "upload")).listFiles()) {
            assertTrue(ImageUtils.getImageSize(copy.getPath())[0] <= 800);
        }
    }

    /** My profile from the drawer, on the tab at index. */
    static HomeActivity myProfile(ProfileDriver app, int tab) throws Exception {
        HomeActivity home = app.login("13800000001", "小明", "M");
        home.findViewById(R.id.left_drawer_menu_profile).performClick();
        waitFor(() -> home.findViewById(R.id.viewpager) != null
                && ((ViewPager) home.findViewById(R.id.viewpager)).getAdapter() != null);
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(tab, false);
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    static void clickItem(AbsListView list, int position) {
        // The row view is built from the adapter, so a listener that reads the clicked view gets a
        // real one rather than null.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
    }

    @Test
    public void pickMyTags() throws Exception {
        HomeActivity home = myProfile(app, 1);
        home.findViewById(R.id.user_profile_info_tag_layout).performClick();
        PickTagActivity pick = (PickTagActivity) ProfileDriver.next(home, PickTagActivity.class);
        // loaded turns true once the tag grid has its data. Clicking earlier would hit an empty
        // grid.
        waitFor(() -> pick.loaded);
        GridView grid = (GridView) pick.findViewById(R.id.tagGridView);
        clickItem(grid, 1);
        // Tags at positions 1 and 4 are picked, and the profile container must later show exactly
        // these two.
        clickItem(grid, 4);
        // settingOk(null) saves the selection as the save control would, and the picker then
        // finishes.
        pick.settingOk(null);
        waitFor(pick::isFinishing);
        waitFor(() -> ((LinearLayout) home.findViewById(R.id.user_profile_info_tag_container)).getChildCount() == 2);
    }

    @Test
    public void pickMyMusic() throws Exception {
        User other = app.server.createUser("13800000002", "secret2", "小红", "F");
        // This song is saved under the other user's token, so it is on the server but not in my
        // list. The search for "晴天" below expects it with this author and image.
        post("http://api.appserver.example/user/music", app.server.login(other),
                "name=%E6%99%B4%E5%A4%A9&author=%E5%91%A8%E6%9D%B0%E4%BC%A6&image=http%3A%2F%2Fimages.example%2Fcd.png");
        HomeActivity home = myProfile(app, 1);
        for (String saved : new String[] {"name=%E4%B8%83%E9%87%8C%E9%A6%99", "name=%E7%A8%BB%E9%A6%99"}) {
            // Two songs are saved with my own token after login. The picker opens showing exactly
            // these two.
            post("http://api.appserver.example/user/music", ServiceLocator.getAuthService().getToken(), saved);
        }
        home.findViewById(R.id.user_profile_info_add_music).performClick();
        PickMusicActivity pick = (PickMusicActivity) ProfileDriver.next(home, PickMusicActivity.class);
        GridView grid = (GridView) pick.findViewById(R.id.gridView);
        waitFor(() -> grid.getAdapter().getCount() == 2);
        // This tap on the first saved song removes it. Afterwards my list holds only "稻香" plus the
        // found "晴天".
        clickItem(grid, 0);
        EditText search = (EditText) pick.findViewById(R.id.searchTextView);
        search.setText("晴天");
        // onEditorAction with IME_ACTION_SEARCH runs the search. searchActive tells search results
        // apart from the saved list, which also has a count to match.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> pick.searchActive && grid.getAdapter().getCount() == 1);
        HeyMusicInfo found = (HeyMusicInfo) grid.getAdapter().getItem(0);
        assertEquals("周杰伦", found.getAuthor());
        assertEquals("http://images.example/cd.png", found.getImage());
        clickItem(grid, 0);
        pick.settingOk(null);
        waitFor(pick::isFinishing);
        InnerListView songs = (InnerListView) home.findViewById(R.id.user_profile_info_music_lv);
        waitFor(() -> songs.getAdapter() != null && songs.getAdapter().getCount() == 2
                && "晴天".equals(((HeyMusicInfo) songs.getAdapter().getItem(1)).getTitle()));
        assertEquals("稻香", ((HeyMusicInfo) songs.getAdapter().getItem(0)).getTitle());
        // The play URL is built from the song's dbid. Registering a 30000 ms media entry for that
        // data source lets ShadowMediaPlayer prepare and play it.
        String url = "http://tsmusic24.tc.qq.com/" + found.getDbid() + ".mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(30000, 0));
        // Row 1 is "晴天", the song added through the search.
        ProgressIndicator play = (ProgressIndicator) songs.getChildAt(1).findViewById(R.id.playIndicator);
        play.performClick();
        MusicAdapter adapter = (MusicAdapter) songs.getAdapter();
        // The adapter's own mediaPlayer is polled, then the row's indicator must report that it is
        // playing too.
        waitFor(() -> adapter.mediaPlayer.isPlaying());
        assertTrue(play.isPlaying());

        home.findViewById(R.id.user_profile_info_add_music).performClick();
        PickMusicActivity again = (PickMusicActivity) ProfileDriver.next(home, PickMusicActivity.class);
        GridView shown = (GridView) again.findViewById(R.id.gridView);
        // Reopening the picker shows my two current songs.
        waitFor(() -> shown.getAdapter().getCount() == 2);
        EditText query = (EditText) again.findViewById(R.id.searchTextView);
        query.setText("香");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search for "香" must return two results before saving, and nothing is tapped.
        waitFor(() -> again.searchActive && shown.getAdapter().getCount() == 2);
        again.settingOk(null);
        waitFor(again::isFinishing);
        // Saving replaces the list's adapter, and that replacement is what the wait detects.
        // Saving with no taps keeps both songs, with "晴天" still second.
        waitFor(() -> songs.getAdapter() != adapter);
        assertEquals(2, songs.getAdapter().getCount());
        assertEquals("晴天", ((HeyMusicInfo) songs.getAdapter().getItem(1)).getTitle());
    }

    @Test
    public void pickCitiesIHaveBeenTo() throws Exception {
        HomeActivity home = app.login("13800000001", "小明", "M");
        // These coordinates are reported as a visited city, and the profile then shows "深圳" in the
        // city grid.
        HeyCityInfo here = new Gson().fromJson("{\"latitude\":22.54,\"longitude\":114.05,\"time\":\"1\"}", HeyCityInfo.class);
        // A one-element array lets the anonymous callback set a flag that the waitFor lambda can
        // read.
        boolean[] reported = new boolean[1];
        ServiceLocator.getConfigService().reportGpsCity(Collections.singletonList(here), new GpsCallback() {
            @Override public void onSuccess() { reported[0] = true; }
            @Override public void onFailure(String error) { }
        });
        waitFor(() -> reported[0]);
        home.findViewById(R.id.left_drawer_menu_profile).performClick();
        waitFor(() -> home.findViewById(R.id.user_profile_info_city_layout) != null
                && home.findViewById(R.id.user_profile_info_city_layout).getVisibility() == View.VISIBLE);
        assertEquals("深圳", text(home.findViewById(R.id.user_profile_info_city_gv), R.id.user_profile_city_name));
        home.findViewById(R.id.user_profile_info_city_layout).performClick();
        PickCityActivity pick = (PickCityActivity) ProfileDriver.next(home, PickCityActivity.class);
        GridView grid = (GridView) pick.findViewById(R.id.gridView);
        // The picker starts with five cities.
        waitFor(() -> grid.getAdapter().getCount() == 5);
        ((EditText) pick.findViewById(R.id.searchTextView)).setText("杭");
        waitFor(() -> grid.getAdapter().getCount() == 1);
        clickItem(grid, 0);
        // Clicking the match brings the full list of five back.
        assertEquals(5, grid.getAdapter().getCount());
        pick.settingOk(null);
        waitFor(pick::isFinishing);
        GridView mine = (GridView) home.findViewById(R.id.user_profile_info_city_gv);
        // My city grid grows from the one reported city to two.
        waitFor(() -> mine.getAdapter().getCount() == 2);
    }

    /** The phone's gallery: the media store lists these JPEG files. */
    public static class Gallery extends ContentProvider {
        /**
         * The list is static because the content provider instance is created by the framework,
         * not by the test. openChooser fills it before registering the provider.
         */
        static final List<File> files = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            // Rows are positional: path, name, modification time in seconds, and list index. They
            // match the caller's columns only if the chooser asks for four columns in this order.
            for (File f : files) cursor.addRow(new Object[]{f.getPath(), f.getName(), f.lastModified() / 1000, files.indexOf(f)});
            return cursor;
        }

        /**
         * The remaining provider operations do nothing, since only query is exercised.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** The image chooser opened from the album's add tile, over a gallery of count pictures. */
    static MultiChooseImageActivity openChooser(HomeActivity home, int count) throws Exception {
        // The list is cleared so files from an earlier call do not add to this gallery's count.
        Gallery.files.clear();
        for (int i = 0; i < count; i++) Gallery.files.add(ProfileDriver.jpeg(new File(home.getCacheDir(), "g" + i + ".jpg")));
        // The provider is registered under the "media" authority, so the app's media-store queries
        // reach Gallery.
        Robolectric.setupContentProvider(Gallery.class, "media");
        waitFor(() -> home.findViewById(R.id.photo_listview) != null
                && ((GridView) home.findViewById(R.id.photo_listview)).getAdapter().getCount() == 2);
        clickItem((GridView) home.findViewById(R.id.photo_listview), 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_gallery).performClick();
        MultiChooseImageActivity chooser = (MultiChooseImageActivity) ProfileDriver.next(home, MultiChooseImageActivity.class);
        GridView grid = (GridView) chooser.findViewById(R.id.multi_chosen_grid_view);
        // The chooser shows one cell more than there are pictures, so a gallery of 3 gives 4
        // cells.
        waitFor(() -> grid.getAdapter().getCount() == count + 1);
        return chooser;
    }

    static void check(MultiChooseImageActivity chooser, int position) {
        GridView grid = (GridView) chooser.findViewById(R.id.multi_chosen_grid_view);
        // The checkbox is clicked inside a freshly built cell view for that position.
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.multi_chosen_cb_status).performClick();
    }

    @Test
    public void myPhotoAlbum() throws Exception {
        HomeActivity home = myProfile(app, 2);
        MultiChooseImageActivity chooser = openChooser(home, 3);
        check(chooser, 1);
        check(chooser, 2);
        // Confirming the choice fills picList with the two picked photos. Footer views are left
        // out of the count.
        chooser.findViewById(R.id.topbar_right_text).performClick();
        ListView picked = (ListView) home.findViewById(R.id.picList);
        assertEquals(2, picked.getAdapter().getCount() - picked.getFooterViewsCount());
        ((EditText) picked.getAdapter().getView(0, null, picked).findViewById(R.id.descEdit)).setText("海边");
        home.findViewById(R.id.uploadPhoto).performClick();
        GridView album = (GridView) home.findViewById(R.id.photo_listview);
        // After the upload the album grows from two cells to four.
        waitFor(() -> album.getAdapter().getCount() == 4);

        clickItem(album, 3);
        PhotoViewerActivity viewer = (PhotoViewerActivity) ProfileDriver.next(home, PhotoViewerActivity.class);
        // The description strip is drawn over the photo, as the page's last child.
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> captions = new ArrayList<>();
        viewer.getWindow().getDecorView().findViewsWithText(captions, "海边", View.FIND_VIEWS_WITH_TEXT);
        View caption = captions.get(0);
        // The caption's parent is the strip and the strip's parent is the page. The strip being
        // the page's last child means it is drawn over the photo.
        ViewGroup page = (ViewGroup) caption.getParent().getParent();
        assertEquals(caption.getParent(), page.getChildAt(page.getChildCount() - 1));
        viewer.findViewById(R.id.topbar_right_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The ActionSheet item ids map to actions as the outcomes show: 1 saves the picture, 0
        // shares it with ACTION_SEND, and 2 deletes it. The looper is drained each time so the
        // sheet exists before its item is clicked.
        viewer.getSupportFragmentManager().findFragmentByTag("ActionSheet").getView().findViewById(1).performClick();
        waitFor(() -> "图片已经保存到您的手机".equals(ShadowToast.getTextOfLatestToast()));
        viewer.findViewById(R.id.topbar_right_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        viewer.getSupportFragmentManager().findFragmentByTag("ActionSheet").getView().findViewById(0).performClick();
        ProfileDriver.started(viewer, i -> Intent.ACTION_SEND.equals(i.getAction()));
        viewer.findViewById(R.id.topbar_right_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        viewer.getSupportFragmentManager().findFragmentByTag("ActionSheet").getView().findViewById(2).performClick();
        waitFor(() -> "照片已删除!".equals(ShadowToast.getTextOfLatestToast()));
        // After the delete, the title's total drops to 2.
        assertTrue(text(viewer.findViewById(R.id.topbar_layout), R.id.topbar_title_text).endsWith("/2"));
    }

    @Test
    public void anotherUsersCitiesReadOnly() throws Exception {
        User other = app.server.createUser("13800000002", "secret2", "小红", "F");
        // A PUT under the other user's token stores their cities with status=1. Their profile then
        // shows four cities.
        send("PUT", "http://api.service.example/user/city", app.server.login(other), "cities=%5B66%2C84%2C240%2C1432%5D&status=1");
        HomeActivity home = app.login("13800000001", "小明", "M");
        Intent intent = new Intent(home, UserProfileActivity.class).putExtra("KEY_USER_ID", other.openId);
        UserProfileActivity screen = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        // The whole lookup runs inside the wait because the city grid and its adapter only appear
        // after the profile loads.
        waitFor(() -> {
            GridView cities = (GridView) screen.findViewById(R.id.user_profile_info_city_gv);
            return cities != null && cities.getAdapter() != null && cities.getAdapter().getCount() == 4;
        });
        screen.findViewById(R.id.user_profile_info_city_layout).performClick();
        PickCityActivity pick = (PickCityActivity) ProfileDriver.next(screen, PickCityActivity.class);
        GridView grid = (GridView) pick.findViewById(R.id.gridView);
        waitFor(() -> grid.getAdapter().getCount() == 4);
        assertEquals("Ta去过的地方", text(pick.getWindow().getDecorView(), R.id.title));
        // For another user the picker is read-only: the title reads "Ta去过的地方", the save control is
        // gone, and clicking a city leaves its type null.
        assertEquals(View.GONE, pick.findViewById(R.id.save).getVisibility());
        clickItem(grid, 0);
        assertEquals(null, ((HeyCityInfo) grid.getAdapter().getItem(0)).getType());
    }

    static void post(String url, String token, String form) throws Exception {
        send("POST", url, token, form);
    }

    static void send(String method, String url, String token, String form) throws Exception {
        // A connection opens straight to the given URL and the form is written as UTF-8 with a
        // bearer token. getResponseCode completes the exchange, and anything other than 200 fails
        // the test.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", "Bearer " + token);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.getBytes("UTF-8"));
        assertEquals(200, c.getResponseCode());
    }

    static void touch(View v, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        // The down time and the event time are the same. The x and y values reach the view
        // unchanged, and callers pass screen positions from getLocationOnScreen.
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(e);
    }
}
