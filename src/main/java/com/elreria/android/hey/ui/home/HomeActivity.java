/*
 * Runs the home screen: a left drawer menu whose cells swap fragments into one container, with a
 * stack of fragment classes for back navigation. On creation it loads the current user and
 * connects IM when no client exists. It then builds the views, picks the first page from the
 * launch intent and hands InitAllTask to TaskRunner, which syncs the profile, card resources, map
 * config and location notifications. Menu badges are fed by callbacks and events: unread IM
 * counts, friend requests and unread notifications. currentMenuId and pageStack are shared by
 * click handling, the show methods and back handling, and each of these sets both.
 */
package com.elreria.android.hey.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.dennis.logic.AppActivityStack;
import com.android.dennis.logic.MessageEvent;
import com.android.dennis.util.PrefsStore;
import com.android.dennis.view.image.RoundImageView;
import com.baidu.location.BDLocation;
import com.elreria.android.hey.GuardService;
import com.elreria.android.hey.HeyApplication;
import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.logic.callback.ProfileCallback;
import com.elreria.android.hey.logic.event.LogoutEvent;
import com.elreria.android.hey.logic.event.NotifyEvent;
import com.elreria.android.hey.logic.event.TipEvent;
import com.elreria.android.hey.logic.request.UserInfoListener;
import com.elreria.android.hey.modle.HeyNotify;
import com.elreria.android.hey.modle.HeyUserInfo;
import com.elreria.android.hey.modle.heycard.HeyFilter;
import com.elreria.android.hey.modle.heycard.HeyFont;
import com.elreria.android.hey.modle.jsonresult.HeyResouce;
import com.elreria.android.hey.ui.base.PickPhotoBaseAppActivity;
import com.elreria.android.hey.ui.broadcast.BroadcastListFragment;
import com.elreria.android.hey.ui.discovery.DiscoveryFragment;
import com.elreria.android.hey.ui.im.AllFriendFragment;
import com.elreria.android.hey.ui.im.ConversationListFragment;
import com.elreria.android.hey.ui.notify.NotifyFragment;
import com.elreria.android.hey.ui.profile.ProfileFragment;
import com.elreria.android.hey.ui.setting.SettingFragment;
import com.elreria.android.hey.util.CommonUtils;
import com.elreria.android.hey.util.DbManager;
import com.elreria.android.hey.util.DensityUtil;
import com.elreria.android.hey.util.TaskRunner;
import com.elreria.android.hey.util.ToastUtil;
import com.elreria.android.hey.view.SlideMenuView;
import com.elreria.android.hey.view.TimerGuideView;

import io.rong.imkit.RongIM;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

public class HomeActivity extends PickPhotoBaseAppActivity implements View.OnClickListener, ProfileCallback, UserInfoListener, HomeBackListener, RongIM.OnReceiveUnreadCountChangedListener {
    private HomeDrawerLayout drawerLayout;
    private ScrollView leftDrawer;
    private RelativeLayout profileMenuLayout;
    private TextView nickNameView;
    private RoundImageView avatarImage;
    /**
     * Badge-bearing cells resolved in initViews; setCount on any of them hides the badge for zero.
     */
    private LeftMenuCellView discoveryMenu, chatMenu, notifyMenu, settingMenu, broadcastMenu;
    /**
     * Package-visible because FriendCountCallback writes its badge directly.
     */
    LeftMenuCellView friendMenu;
    /**
     * View id of the menu entry now shown; onClick ignores a tap whose id equals it.
     */
    private int currentMenuId;
    private boolean drawerEnabled = true;
    private HeyUserInfo userInfo;
    public RelativeLayout rootLayout;
    private boolean needsSetup = true;
    SlideMenuView avatarPopup;
    TimerGuideView headFloatView;
    boolean scanMode = false;
    Handler uiHandler = new Handler();
    /**
     * Fragment classes in the order they were shown, each at most once (see pushPage), used by
     * onBackPressed.
     */
    Stack<Class> pageStack = new Stack<>();
    /**
     * Lets SetUnreadListenerTask register this activity as the IM unread listener without holding
     * it strongly itself.
     */
    WeakReference<RongIM.OnReceiveUnreadCountChangedListener> unreadListenerRef;
    /**
     * True for one second after the first back press on the last page; a second press in that
     * window exits.
     */
    boolean exitPending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything posts SetUnreadListenerTask, which dereferences it.
        unreadListenerRef = new WeakReference<>(this);
        // Must come before connectIm, which reads the token from userInfo.
        userInfo = ServiceLocator.getUserInfoService().getUserInfo();
        if (RongIM.getInstance() == null ||
                RongIM.getInstance().getRongIMClient() == null) {
            connectIm();
        }
        if (savedInstanceState != null) {
            scanMode = savedInstanceState.getBoolean("isScan");
        }
        // The layout must be inflated before initViews looks up the drawer and menu cells.
        setContentView(R.layout.activity_home);
        rootLayout = (RelativeLayout) findViewById(R.id.rootView);
        this.setEventsEnabled(true);
        initViews(scanMode);
        // Registers the unread-count listener 500 ms later rather than straight after the IM
        // connect request.
        new Handler().postDelayed(new SetUnreadListenerTask(this), 500);
        TaskRunner.start(new InitAllTask(this));
        startService(new Intent(this, GuardService.class));
    }

    /**
     * Four independent requests in a fixed order; none waits for another to finish.
     */
    final void initAll() {
        syncUserProfile();
        syncHeyCardResources();
        copyCustomConfig();
        reportLocation();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Copies the bundled config only when the target file is missing, so an existing file is never
     * overwritten. An IOException removes the partial file, is logged and the screen carries on.
     */
    private void copyCustomConfig() {
        final String file = DbManager.getBdmapDir(this) + "/custom_config";
        File of = new File(file);
        if (of.exists() && of.isFile()) {
            Log.i("-- copyFileFromAssets", "已经存在");
        } else {
            try {
                CommonUtils.copyAssetToFile(this, "fonts/custom_config", file);
                Log.i("-- copyFileFromAssets", file);
            } catch (IOException e) {
                e.printStackTrace();
                of.delete();
                Log.i("-- copyFileFromAssets", e.getMessage());
            }
        }
    }

    private void syncHeyCardResources() {
        // The stored time of the last resource sync, or "0" when none is stored; the same value
        // goes to the request and to ResSyncCallback.
        final String last = PrefsStore.getUserString(this.getApplicationContext(), "LAST_HEYCARD_RES_SYNC_TIME", "0");
        ServiceLocator.getUserInfoService().syncDefaultResources(last, new ResSyncCallback(this, last));
    }

    /**
     * All three saves always run, because &= does not short-circuit; the result is true only when
     * every save returned true. Example: filters false, stickers true, fonts true gives false, yet
     * stickers and fonts are still saved and fonts still downloaded.
     */
    boolean checkResources(HeyResouce resouce) {
        boolean ret;
        ret = DbManager.saveFilters(resouce.getFilter(), false, false);
        ret &= DbManager.saveStickers(resouce.getSticker(), false, false);
        ret &= DbManager.saveFonts(resouce.getFont(), false, false);
        downloadFonts(resouce.getFont());
        return ret;
    }

    /**
     * Same as checkResources but passes true as the last save flag and also downloads the filter
     * files.
     */
    boolean checkResourcesAndLoad(HeyResouce resouce) {
        boolean ret;
        ret = DbManager.saveFilters(resouce.getFilter(), false, true);
        ret &= DbManager.saveStickers(resouce.getSticker(), false, true);
        ret &= DbManager.saveFonts(resouce.getFont(), false, true);
        downloadFonts(resouce.getFont());
        downloadFilters(resouce.getFilter());
        return ret;
    }

    /**
     * A null or empty list does nothing. Each font is stored as "<id>.ttf" in the font dir, and a
     * file already present is skipped, so only missing fonts start a download task.
     */
    private void downloadFonts(List<HeyFont> fonts) {
        if (fonts != null && fonts.size() > 0) {
            String dir = DbManager.getFontDir(this.getApplicationContext());
            for (HeyFont font : fonts) {
                File of = new File(dir, font.getId() + ".ttf");
                if (of.exists()) {
                    Log.i("-- 已存在字体", "http://oss.cardshare.example" + font.getRes());
                } else {
                    Log.i("-- load filter", "http://oss.cardshare.example" + font.getRes());
                    downloadFile("http://oss.cardshare.example" + font.getRes(), of);
                }
            }
        }
    }

    /**
     * One TaskRunner task per file, so several downloads can be queued at once.
     */
    private void downloadFile(String url, File toFile) {
        TaskRunner.start(new DownloadFileTask(this, url, toFile));
    }

    private void syncUserProfile() {
        ServiceLocator.getUserInfoService().loadUserDetail(ServiceLocator.getAuthService().getUserId(), new ProfileSyncCallback(this));
        ServiceLocator.getUserInfoService().checkAppVersion(new AppUpdateCheckCallback(this));
    }

    /**
     * Asks for activity notifications only when isBeaconNotifyDue returns false and a last
     * location exists after the application is initialized; coordinates are sent as strings built
     * with + "".
     */
    private void reportLocation() {
        if (!CommonUtils.isBeaconNotifyDue(this)) {
            BDLocation location = HeyApplication.getLastLocation();
            if (location != null && HeyApplication.initialized) {
                ServiceLocator.getUserInfoService().loadActivityNotifications(location.getLatitude() + "",
                        location.getLongitude() + "", new NotificationResultCallback(this));
            } else {
                Log.e("location", "can not get the location");
            }
        }
    }

    /**
     * Unlike downloadFonts, every filter is fetched again as "<id>.acv" with no check for an
     * existing file.
     */
    private void downloadFilters(List<HeyFilter> filters) {
        String dir = DbManager.getFilterDir(this.getApplicationContext());
        for (HeyFilter filter : filters) {
            File of = new File(dir, filter.getId() + ".acv");
            Log.i("-- load filter", "http://oss.cardshare.example" + filter.getRes());
            downloadFile("http://oss.cardshare.example" + filter.getRes(), of);
        }
    }

    /**
     * 初始化界面
     */
    private void initViews(boolean isScan) {
        drawerLayout = (HomeDrawerLayout) findViewById(R.id.drawer_layout);
        // A clear scrim, so the content is not dimmed while the drawer slides.
        drawerLayout.setScrimColor(getResources().getColor(R.color.clear));
        // Only the left drawer can open; HomeDrawerLayout locks the right one again on every
        // close.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
        leftDrawer = (ScrollView) findViewById(R.id.left_drawer);
        // HomeDrawerLayout.onDrawerSlide checks for this exact tag before scaling anything.
        leftDrawer.setTag("LEFT");
        profileMenuLayout = (RelativeLayout) findViewById(R.id.left_drawer_menu_profile);
        nickNameView = (TextView) findViewById(R.id.left_drawer_tv_nick);
        avatarImage = (RoundImageView) findViewById(R.id.left_drawer_iv_head);
        chatMenu = (LeftMenuCellView) findViewById(R.id.left_drawer_menu_chat);
        discoveryMenu = (LeftMenuCellView) findViewById(R.id.left_drawer_menu_discovery);
        friendMenu = (LeftMenuCellView) findViewById(R.id.left_drawer_menu_friend);
        settingMenu = (LeftMenuCellView) findViewById(R.id.left_drawer_menu_setting);
        notifyMenu = (LeftMenuCellView) findViewById(R.id.left_drawer_menu_notify);
        broadcastMenu = (LeftMenuCellView) findViewById(R.id.left_drawer_menu_broadcast);

        profileMenuLayout.setOnClickListener(this);
        chatMenu.setOnClickListener(this);
        discoveryMenu.setOnClickListener(this);
        friendMenu.setOnClickListener(this);
        settingMenu.setOnClickListener(this);
        notifyMenu.setOnClickListener(this);
        broadcastMenu.setOnClickListener(this);

        // A count of 0 hides every badge until a callback or event sets a real count.
        chatMenu.setup(R.drawable.left_menu_ic_chat, getString(R.string.str_menu_chat), 0);
        discoveryMenu.setup(R.drawable.left_menu_ic_discover, getString(R.string.str_menu_discovery), 0);
        friendMenu.setup(R.drawable.left_menu_ic_friend, getString(R.string.str_menu_friend), 0);
        settingMenu.setup(R.drawable.left_menu_ic_setting, getString(R.string.str_menu_setting), 0);
        notifyMenu.setup(R.drawable.left_menu_ic_notify, getString(R.string.str_menu_notify), 0);
        broadcastMenu.setup(R.drawable.broadcast_btn, "广播", 0);
        refreshUserInfo();
        // Refreshes the unread counts 200 ms after the views exist.
        uiHandler.postDelayed(new UnreadRefreshTask(this), 200);
        // The restored scan flag wins over the intent. After that, intent extras are checked in
        // this order and only the first match is shown. With no match, discovery opens, and a null
        // intent shows no page at all.
        if (isScan) {
            showDiscovery();
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                if (intent.hasExtra("KEY_IS_FOR_RESET")) {
                    showResetFriends();
                } else if (intent.hasExtra("KEY_GOTO_HEYLIST")) {
                    showFriendTab(1);
                } else if (intent.hasExtra("EXTRA_TO_NOTIFICATION_FRAGMENT")) {
                    showNotify();
                } else if (intent.hasExtra("GOTO_CHAT")) {
                    showChat();
                } else if (intent.hasExtra("KEY_GOTO_BROADCAST")) {
                    showBroadcast();
                } else if (intent.hasExtra("KEY_GOTO_SETTING")) {
                    showSetting();
                } else if (intent.hasExtra("KEY_GOTO_RADAR_FRAGMENT")) {
                    showRadarDiscovery();
                } else {
                    showDiscovery();
                }
            }
        }
        if (needsSetup) {
            initAvatarPopup(rootLayout);
            initHeadFloatView(rootLayout);
        }
    }

    /**
     * Needs initHeadFloatView to have created the view, which happens only when the user has an
     * avatar URL. A second call without removing the view first makes addView throw, because the
     * view already has a parent.
     */
    final void showHeadFloatView() {
        headFloatView.setBackgroundDrawable(avatarPopup.getBackground());
        rootLayout.addView(headFloatView);
        headFloatView.show(rootLayout);
    }

    private void initAvatarPopup(ViewGroup contentView) {
        avatarPopup = SlideMenuView.createWithMode(this, new AvatarPopupListener(this),true);
        // Sets the avatar only when a current user is loaded.
        if (userInfo != null) {
            avatarPopup.headImg.setImageWithURL(userInfo.getAvatarUrl());
        }
    }

    /**
     * Leaves headFloatView null when there is no user or no avatar URL.
     */
    private void initHeadFloatView(ViewGroup contentView) {
        if (userInfo == null) {
            return;
        }
        if (userInfo.getAvatarUrl() == null) {
            return;
        }
        headFloatView = new TimerGuideView(this);
        headFloatView.setHeadImg(userInfo.getAvatarUrl());
    }

    /**
     * 刷新用户信息
     */
    public void refreshUserInfo() {
        // Re-reads the user from the service, so this replaces whatever object a caller just
        // stored in userInfo.
        userInfo = ServiceLocator.getUserInfoService().getUserInfo();
        if (userInfo != null) {
            // A null nickname or avatar URL keeps the previous text or image rather than clearing
            // it.
            if (userInfo.getNickname() != null) {
                nickNameView.setText(userInfo.getNickname());
            }
            // The avatar is requested as a square of 60 dp converted to pixels for this screen,
            // the same value for width and height.
            int px = DensityUtil.dip2px(getApplicationContext(), 60);
            String logoUrl = userInfo.getAvatarUrl(px, px);
            if (logoUrl != null) {
                avatarImage.setImageWithURL(logoUrl);
            }
        }
    }

    @Override
    public void openDrawer() {
        // Null-guarded so callers can call these before initViews has run.
        if (drawerLayout != null) {
            drawerLayout.openDrawer(Gravity.LEFT);
        }
    }

    public void closeDrawer() {
        if (drawerLayout != null) {
            drawerLayout.closeDrawers();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // In scan mode the drawer is forced shut each time the screen resumes.
        if (scanMode) {
            closeDrawer();
        }
    }

    /**
     * Removing first keeps each class in the stack once and moves it to the top. Example:
     * [Discovery, Chat] then pushPage(Discovery) gives [Chat, Discovery].
     */
    public void pushPage(Class clazz) {
        removePage(clazz);
        pageStack.add(clazz);
    }

    public void removePage(Class clazz) {
        pageStack.remove(clazz);
    }

    @Override
    public void onClick(View v) {
        // The drawer closes even when the tap is ignored because the same menu is already current.
        closeDrawer();
        if (currentMenuId != v.getId()) {
            currentMenuId = v.getId();
            switch (v.getId()) {
                case R.id.left_drawer_menu_profile:
                    getSupportFragmentManager().beginTransaction().replace(R.id.container,
                            ProfileFragment.newInstance(ServiceLocator.getAuthService().getUserId())
                    ).commit();
                    pushPage(ProfileFragment.class);
                    break;
                case R.id.left_drawer_menu_discovery:
                    getSupportFragmentManager().beginTransaction().replace(R.id.container, new DiscoveryFragment()).commit();
                    pushPage(DiscoveryFragment.class);
                    break;
                case R.id.left_drawer_menu_chat:
                    getSupportFragmentManager().beginTransaction().replace(R.id.container, new ConversationListFragment()).commit();
                    pushPage(ConversationListFragment.class);
                    break;
                case R.id.left_drawer_menu_broadcast:
                    getSupportFragmentManager().beginTransaction().replace(R.id.container, new BroadcastListFragment()).commit();
                    pushPage(BroadcastListFragment.class);
                    break;
                case R.id.left_drawer_menu_friend:
                    // The friend page opens on tab 2 when the friend badge count (set by
                    // FriendCountCallback) is positive, otherwise on tab 1.
                    if (friendMenu.count > 0) {
                        getSupportFragmentManager().beginTransaction().replace(R.id.container, AllFriendFragment.newInstance(2)).commit();
                    } else {
                        getSupportFragmentManager().beginTransaction().replace(R.id.container, AllFriendFragment.newInstance(1)).commit();
                    }
                    pushPage(AllFriendFragment.class);
                    break;
                case R.id.left_drawer_menu_notify:
                    getSupportFragmentManager().beginTransaction().replace(R.id.container, new NotifyFragment()).commit();
                    pushPage(NotifyFragment.class);
                    break;
                case R.id.left_drawer_menu_setting:
                    getSupportFragmentManager().beginTransaction().replace(R.id.container, new SettingFragment()).commit();
                    pushPage(SettingFragment.class);
                    break;
                default:
            }
        }
    }

    @Override
    public void onMessageIncreased(final int i) {
        Log.i("--HomeActivity--", " onMesssageIncreased = " + i);
        chatMenu.setCount(i);
    }

    private void connectIm() {

        // Without a user or IM token it returns quietly and no connection is made.
        if (userInfo == null || userInfo.getIm_token() == null)
            return;
        final String im_token = userInfo.getIm_token();


        Log.i("--------D", "connecting with im token");
        ServiceLocator.getAuthService().connect(im_token, new TokenConnectCallback(this));

    }


    /**
     * Each show method sets currentMenuId first, so a later drawer tap on the same entry is
     * ignored, then replaces the container and pushes the class.
     */
    public void showProfile() {
        currentMenuId = R.id.left_drawer_menu_profile;
        getSupportFragmentManager().beginTransaction().replace(R.id.container,
                ProfileFragment.newInstance(ServiceLocator.getAuthService().getUserId())
        ).commit();
        pushPage(ProfileFragment.class);
    }

    /**
     * Pushes the same class as plain discovery, so going back to it through restorePage opens
     * plain discovery without radar mode.
     */
    public void showRadarDiscovery() {
        currentMenuId = R.id.left_drawer_menu_discovery;
        getSupportFragmentManager().beginTransaction().replace(R.id.container, DiscoveryFragment.newInstance(true)).commit();
        pushPage(DiscoveryFragment.class);
    }

    public void showDiscovery() {
        currentMenuId = R.id.left_drawer_menu_discovery;
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new DiscoveryFragment()).commit();
        pushPage(DiscoveryFragment.class);
    }

    public void showChat() {
        currentMenuId = R.id.left_drawer_menu_chat;
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new ConversationListFragment()).commit();
        pushPage(ConversationListFragment.class);
    }

    public void showBroadcast() {
        currentMenuId = R.id.left_drawer_menu_broadcast;
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new BroadcastListFragment()).commit();
        pushPage(BroadcastListFragment.class);
    }

    public void showNotify() {
        currentMenuId = R.id.left_drawer_menu_notify;
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new NotifyFragment()).commit();
        pushPage(NotifyFragment.class);
    }

    public void showSetting() {
        currentMenuId = R.id.left_drawer_menu_setting;
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new SettingFragment()).commit();
        pushPage(SettingFragment.class);
    }

    /**
     * Tab 2 of the friend page, the tab onClick also picks when the friend badge is positive.
     */
    public void showResetFriends() {
        showFriendTab(2);
    }

    /**
     * Unlike the other show methods this closes the drawer itself, because it is also reached from
     * outside the drawer.
     */
    public void showFriendTab(int index) {
        closeDrawer();
        currentMenuId = R.id.left_drawer_menu_friend;
        getSupportFragmentManager().beginTransaction().replace(R.id.container, AllFriendFragment.newInstance(index)).commit();
        pushPage(AllFriendFragment.class);
    }

    @Override
    public void onPhotoPicked(String path) {
        // Start of the avatar change: pick, crop to 300 by 300, upload in onPhotoCropped, reload
        // in onProfileLoaded, refresh in onSuccess.
        cropPhoto(path, 300, 300);
    }

    @Override
    public void onPhotoCropped(String path) {
        // The dialog is dismissed by onSuccess, onError or onFailure.
        showProgressDialog(getString(R.string.string_common_loading));
        // Only the image path is sent; every other profile field is null, and this activity
        // receives the result.
        ServiceLocator.getUserInfoService().updateProfile(path, null, null, null, null, null,
                null, this);
    }

    @Override
    public void onProfileLoaded(HashMap<String, String> data) {

        // Second step after an avatar upload: reload the user, and onSuccess then refreshes
        // the header.
        ServiceLocator.getUserInfoService().loadUserDetail(ServiceLocator.getAuthService().getUserId(), this);
    }

    @Override
    public void onFailure(String msg) {
        dismissProgressDialog();
        showToast(msg);
    }

    @Override
    public void onSuccess(HeyUserInfo userInfo) {
        // refreshUserInfo reads the user back from the service and overwrites this field straight
        // away.
        this.userInfo = userInfo;
        refreshUserInfo();
        dismissProgressDialog();
    }

    @Override
    public void onError(String msg) {
        dismissProgressDialog();
        showToast(msg);
    }

    final void loadFriendCount() {
        // The result lands in FriendCountCallback, which updates the friend badge.
        ServiceLocator.getUserInfoService().loadFriendRequests(new FriendCountCallback(this));
    }

    public void refreshNotifyBadge() {
        int count = 0;
        // Counts unread notifications from the local database; a null result counts as 0 and hides
        // the badge.
        List<HeyNotify> list = DbManager.queryNotifiesByRead(false);
        if (list != null) {
            count += list.size();
        }
        notifyMenu.setCount(count);
    }

    @Override
    public void onEvent(MessageEvent event) {
        // A logout reloads the header from whatever user the service now holds.
        if (event instanceof LogoutEvent) {
            userInfo = ServiceLocator.getUserInfoService().getUserInfo();
            refreshUserInfo();
        } else if (event instanceof com.elreria.android.hey.logic.event.HeyMessageEvent) {
            // Posted through uiHandler, so the friend count load starts on the handler's thread,
            // not the thread that delivered the event.
            uiHandler.post(new RefreshFriendsTask(this));
        } else if (event instanceof TipEvent) {
            // Recreates the chat list only when chat is the page on screen.
            if (currentMenuId == R.id.left_drawer_menu_chat) {
                showChat();
            }
        } else if (event instanceof NotifyEvent) {
            // Waits 500 ms before reading unread notifications from the database.
            uiHandler.postDelayed(new NotifyCountTask(this), 500);
        }
        // Runs for every event, after the handling above.
        super.onEvent(event);
    }

    public void setDrawerEnabled(boolean enabled) {
        drawerEnabled = enabled;
    }

    public LeftMenuCellView getFriendMenu() {
        return friendMenu;
    }

    /**
     * Each class that this activity pushes has a branch here, and each branch pushes it again. The
     * friend page always returns on tab 1 and discovery without radar mode, whatever they showed
     * before.
     */
    private void restorePage(Class clazz) {
        if (clazz.equals(DiscoveryFragment.class)) {
            showDiscovery();
        } else if (clazz.equals(ConversationListFragment.class)) {
            showChat();
        } else if (clazz.equals(BroadcastListFragment.class)) {
            showBroadcast();
        } else if (clazz.equals(AllFriendFragment.class)) {
            showFriendTab(1);
        } else if (clazz.equals(NotifyFragment.class)) {
            showNotify();
        } else if (clazz.equals(SettingFragment.class)) {
            showSetting();
        } else if (clazz.equals(ProfileFragment.class)) {
            showProfile();
        }
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        } else {
            // Example: [Discovery, Chat, Notify] pops Notify and Chat, then showChat pushes Chat
            // back, leaving [Discovery, Chat].
            if (pageStack != null && pageStack.size() > 1) {
                // drop the current page, then reopen the one before it (it is pushed again when shown)
                pageStack.pop();
                Class clazz = pageStack.pop();
                restorePage(clazz);
            } else {
                // With one page or none left, the first press shows a toast and arms exitPending.
                // A second press within the one-second window finishes every activity and kills
                // the process.
                if (exitPending) {
                    AppActivityStack.getInstance().finishAllActivities();
                    android.os.Process.killProcess(android.os.Process.myPid());
                } else {
                    ToastUtil.showToast("再按一次退出Hey");
                    exitPending = true;
                    // Disarms the exit after one second, so a later single press only shows the
                    // toast again.
                    new Handler().postDelayed(new ResetExitFlagTask(this), 1000);
                }
            }
        }
    }

}
