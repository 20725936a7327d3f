/*
 * Shows one user's card. The factories pack the user info and flags into arguments, onCreate reads
 * them, and onCreateView builds either a placeholder loading card or a full card sized to the
 * screen. On a full card, touching the head image opens a floating slide menu at the touch point,
 * hides the head and the float window, and sets RandomFragment.updateLocked. FloatMenuItemListener
 * calls restoreCard to undo this and restart the hint shake. onResume restarts the shake, plays a
 * counting-up distance for type 1 users and may schedule the slide-menu guide; onPause stops both
 * animations.
 */
package com.elreria.android.hey.ui.discovery;

import android.animation.ValueAnimator;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.ActivityLauncher;
import com.elreria.android.hey.logic.AppLogicBase;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.floatwindow.FloatWindowManager;
import com.elreria.android.hey.modle.HeyUserInfo;
import com.elreria.android.hey.ui.home.HomeActivity;
import com.elreria.android.hey.util.CommonUtils;
import com.elreria.android.hey.util.DensityUtil;
import com.elreria.android.hey.util.DisplayUtils;
import com.elreria.android.hey.util.ShakeAnimations;
import com.elreria.android.hey.util.ToastUtil;
import com.elreria.android.hey.view.SlideMenuView;
import com.elreria.android.hey.view.capture.ShowActivity;

import io.rong.imkit.RongIM;

import java.util.Random;

/**
 * 名片界面
 */
public class UserCardFragment extends AppLogicBase implements View.OnClickListener {

    /**
     * Delegates with fromSearch and firstFragment both false.
     */
    public static UserCardFragment newInstance(HeyUserInfo info) {
        return newInstance(info, false);
    }

    public static UserCardFragment newInstance(HeyUserInfo info, boolean fromSearch) {
        return newInstance(info, fromSearch, false);
    }

    /**
     * Each flag is stored only when true, and a missing key reads back as false in onCreate, so
     * the result is the same either way.
     */
    public static UserCardFragment newInstance(HeyUserInfo info, boolean fromSearch, boolean firstFragment) {
        UserCardFragment fragment = new UserCardFragment();
        Bundle params = new Bundle();
        params.putParcelable("info", info);

        if (fromSearch) {
            params.putBoolean("isFromSearch", fromSearch);
        }
        if (firstFragment) {
            params.putBoolean("isFirstFragment", firstFragment);
        }

        fragment.setArguments(params);
        return fragment;
    }

    /**
     * A loading card has no "info" key, so its userInfo is null and onCreateView builds only the
     * placeholder layout.
     */
    public static UserCardFragment newLoadingInstance() {
        UserCardFragment fragment = new UserCardFragment();
        Bundle params = new Bundle();
        params.putBoolean("isLoadingCard", true);
        fragment.setArguments(params);
        return fragment;
    }

    /**
     * True from showMenuAt until restoreCard. It decides whether CardTouchListener opens the menu
     * or only forwards events, and whether onResume restarts the shake.
     */
    boolean menuShown = false;
    /**
     * Only the first card may schedule the guide in onResume.
     */
    boolean firstFragment = false;
    boolean isLoadingCard = false;
    /**
     * For a user who is not yet a friend, this makes the hey button send a friend request instead
     * of opening a chat. It is cleared after such a request succeeds, and it also decides whether
     * the menu's request returns to HomeActivity.
     */
    boolean fromSearch = false;
    /**
     * Built on the first playDistanceAnimation call and replayed on each resume; its end value is
     * fixed when it is built.
     */
    ValueAnimator animator;
    private Handler handler;
    /**
     * The host activity's root layout, handed to the slide menu when it shows; it stays null for
     * other hosts.
     */
    RelativeLayout coverContainer;
    /**
     * Loaded in onCreate for type 1 users and set to null once onCreateView applies it, so a
     * rebuilt view loads it again.
     */
    Typeface typeface;
    HeyUserInfo userInfo;
    UserCardView userCardView;
    SlideMenuView floatMenu;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getActivity() instanceof HomeActivity) {
            coverContainer = ((HomeActivity) getActivity()).rootLayout;
        } else if (getActivity() instanceof ShowActivity) {
            coverContainer = ((ShowActivity) getActivity()).rootLayout;
        }

        // Each shown factory sets an arguments bundle. For a loading card this yields null, and
        // randomizeDistance skips null.
        userInfo = getArguments().getParcelable("info");
        randomizeDistance(userInfo);
        fromSearch = getArguments().getBoolean("isFromSearch");
        firstFragment = getArguments().getBoolean("isFirstFragment");
        isLoadingCard = getArguments().getBoolean("isLoadingCard");
        if (userInfo != null && userInfo.getType() == 1) {
            typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/BEBAS.TTF");
        }
    }

    /**
     * A distance of zero or less becomes a random whole number from 1 to 200: nextInt(200) gives 0
     * to 199, and 1 is added. The info object itself is changed, so the count-up animation uses
     * this value.
     */
    private void randomizeDistance(HeyUserInfo info) {
        if (info != null && info.getDistance() <= 0) {
            info.setDistance(new Random().nextInt(200) + 1);
        }
    }

    private void createFloatMenu() {
        floatMenu = SlideMenuView.create(getActivity(), new FloatMenuItemListener(this));
    }

    /**
     * Undoes showMenuAt: it shows the float window and head image again, unlocks RandomFragment
     * updates and restarts the hint shake.
     */
    final void restoreCard() {
        FloatWindowManager.showFloatView();
        menuShown = false;
        userCardView.headImage.setVisibility(View.VISIBLE);
        RandomFragment.updateLocked = false;
        startHintAnimation();
    }

    /**
     * Builds the placeholder card with the same size math as a full card. The size is written into
     * the view's existing LayoutParams object before the view is attached.
     */
    private View inflateLoadingCard(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_locading_card, container, false);

        userCardView = (UserCardView) rootView.findViewById(R.id.user_card_view);
        userCardView.coverImage.setCornerRadii(8, 8, 0, 0);
        RelativeLayout cardContainer = (RelativeLayout) rootView.findViewById(R.id.coverContainer);

        int screenWidth = DisplayUtils.getScreenWidth(getActivity());
        int screenHeight = DisplayUtils.getScreenHeight(getActivity()) - DisplayUtils.getStatusBarHeight(getActivity());
        Log.i("screen", "width=" + screenWidth + ", height=" + screenHeight + ",status=" + DisplayUtils.getStatusBarHeight(getActivity()));

        ViewGroup.LayoutParams params = userCardView.getLayoutParams();
        // Card width is 80% of the screen width, e.g. a 1080 px screen gives 864 px. Height is 75%
        // of the screen height minus the status bar and the top bar.
        params.width = (int) ((screenWidth * 0.8f));
        params.height = (int) ((screenHeight - getResources().getDimensionPixelSize(R.dimen.height_top_bar)) * 0.75);
        return rootView;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;

        // A loading card skips the menu, listeners and binding, since it has no user info.
        if (isLoadingCard) {
            rootView = inflateLoadingCard(inflater, container);
        } else {

            rootView = inflater.inflate(R.layout.fragment_user_card, container, false);

            // The menu must exist before the avatar is set on its head image below.
            createFloatMenu();
            userCardView = (UserCardView) rootView.findViewById(R.id.user_card_view);
            userCardView.coverImage.setCornerRadii(8, 8, 0, 0);
            RelativeLayout cardContainer = (RelativeLayout) rootView.findViewById(R.id.coverContainer);

            int screenWidth = DisplayUtils.getScreenWidth(getActivity());
            int screenHeight = DisplayUtils.getScreenHeight(getActivity()) - DisplayUtils.getStatusBarHeight(getActivity());
            Log.i("screen", "width=" + screenWidth + ", height=" + screenHeight + ",status=" + DisplayUtils.getStatusBarHeight(getActivity()));

            ViewGroup.LayoutParams params = userCardView.getLayoutParams();
            params.width = (int) ((screenWidth * 0.8f));
            // Height example: a usable height of 1848 px minus a 144 px top bar gives 1704, and
            // times 0.75 gives 1278 px.
            params.height = (int) ((screenHeight - getResources().getDimensionPixelSize(R.dimen.height_top_bar)) * 0.75);
            // Setting the params again makes the view pick up the new size.
            userCardView.setLayoutParams(params);
            cardContainer.setClickable(true);

            // The container and the card share one listener.
            UserCardClickListener cardClickListener = new UserCardClickListener(this);
            cardContainer.setOnClickListener(cardClickListener);
            userCardView.setOnClickListener(cardClickListener);
            userCardView.bind(userInfo);
            // Only search results get a friendship-dependent label; other cards keep the label
            // from the layout.
            if (fromSearch) {
                if (userInfo.isFriendship()) {
                    userCardView.heyButton.setText("嘿一下");
                } else {
                    userCardView.heyButton.setText("加为嘿友");
                }
            }
            // The fragment's onClick decides between a friend request and a private chat.
            userCardView.heyButton.setOnClickListener(this);

            floatMenu.headImg.setImageWithURL(userInfo.getAvatarUrl());
            userCardView.headImage.setClickable(true);
            userCardView.headImage.setOnClickListener(new NoOpClickListener(this));
            // The framework resets this request at the start of each gesture, so CardTouchListener
            // asks again on every touch.
            userCardView.headImage.getParent().requestDisallowInterceptTouchEvent(true);
            userCardView.headImage.setOnTouchListener(new CardTouchListener(this));

            // Type 1 users get the bundled font on both distance texts. It is loaded here if
            // onCreate did not, then released.
            if (userInfo.getType() == 1) {
                if (typeface == null) {
                    typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/BEBAS.TTF");
                }
                userCardView.distanceText.setTypeface(typeface);
                userCardView.distanceTipText.setTypeface(typeface);
                typeface = null;
            }
        }
        return rootView;
    }

    /**
     * Centres the menu's copy of the head on the touch point. For a 120 x 120 head touched at
     * (540, 900) with a 72 px status bar, the bounds start at (540 - 60, 900 - 72 - 60) = (480,
     * 768). The real head and the float window stay hidden, and RandomFragment updates stay
     * locked, until restoreCard.
     */
    public void showMenuAt(int x, int y) {
        menuShown = true;
        FloatWindowManager.hideFloatView();
        userCardView.headImage.setVisibility(View.GONE);
        floatMenu.setHeadBounds(x - userCardView.headImage.getWidth() / 2, y - DisplayUtils.getStatusBarHeight(getActivity()) - userCardView.headImage.getHeight() / 2, userCardView.headImage.getWidth(), userCardView.headImage.getHeight());
        floatMenu.showGuide(coverContainer);
        RandomFragment.updateLocked = true;
    }

    @Override
    public void onClick(View v) {
        // On the hey button, a search result that is not yet a friend gets a friend request if a
        // network is connected; every other case opens a private chat.
        switch (v.getId()) {
            case R.id.user_card_iv_head:
                ActivityLauncher.openUserDetail(getActivity(), userInfo.getOpen_id());
                break;
            case R.id.user_card_btn_hey:
                if (fromSearch && (!userInfo.isFriendship())) {
                    if (CommonUtils.isNetworkConnected(getActivity())) {
                        showProgressDialog("正在发送好友请求...");
                        ServiceLocator.getUserInfoService().addFriend(userInfo.getOpen_id(), new CardFriendRequestCallback(this));
                    } else {
                        ToastUtil.showToast("您的网络未连接，请先打开网络");
                    }
                } else {
                    RongIM.getInstance().startPrivateChat(getActivity(), userInfo.getOpen_id(), userInfo.getNickname());
                }

                break;
            default:
                break;
        }
    }

    /**
     * Does nothing while the menu shows or the fragment is not visible. Otherwise it centres the
     * menu's head copy horizontally at the real head's screen height: 1080 px wide with a 120 px
     * head gives a left edge of 480. It then hides the real head and the float window, starts
     * guide mode, and stores the flag as false so onResume stops scheduling the guide.
     */
    public void showGuide() {
        if (floatMenu.isShowing()) {
            return;
        }

        if (!this.isVisible()) {
            return;
        }

        if (!this.isDetached()) {
            int[] location = new int[2];
            userCardView.headImage.getLocationOnScreen(location);
            DisplayMetrics dm = DensityUtil.getDisplayMetrics(getActivity());
            FloatWindowManager.hideFloatView();
            userCardView.headImage.setVisibility(View.GONE);
            Log.i("-- guide location", location[0] + "," + location[1]);
            final int left = (dm.widthPixels - userCardView.headImage.getWidth()) / 2;
            floatMenu.setHeadBounds(left, location[1] - DisplayUtils.getStatusBarHeight(getActivity()), userCardView.headImage.getWidth(), userCardView.headImage.getHeight());
            floatMenu.enterGuideMode(coverContainer);

            ServiceLocator.getAuthService().putBoolean(getActivity(), "GUIDE_SLIDE_MENE", false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // While the menu is open the head stays hidden, so the shake is not restarted.
        if (!menuShown) {
            startHintAnimation();
        }
        if (userInfo != null && userInfo.getType() == 1) {
            playDistanceAnimation();
        }
        // The guide is scheduled only for the first card and only while the stored flag is true;
        // showGuide writes it false.
        boolean isShown = ServiceLocator.getAuthService().getBoolean(getActivity(), "GUIDE_SLIDE_MENE");
        if (firstFragment && isShown) {
            handler = new Handler();
            handler.postDelayed(new GuideRunnable(this), 1000);
        }
    }

    /**
     * Counts the distance text up from 0 to the user's distance over one second, after a
     * half-second delay; a distance of 150 runs from "0 M" to "150 M" through
     * DistanceAnimatorListener.
     */
    public void playDistanceAnimation() {
        if (userInfo != null) {
            if (animator == null) {
                animator = ValueAnimator.ofInt(new int[]{0, (int) userInfo.getDistance()});
                animator.setDuration(1000L);
                animator.setStartDelay(500L);

                animator.addUpdateListener(new DistanceAnimatorListener(this));
            }
            animator.start();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops the shake and the distance count while paused; onResume starts them again under
        // its own conditions.
        userCardView.headImage.clearAnimation();
        if (animator != null) {
            animator.cancel();
        }
    }


    /**
     * Shake on the head image that starts after a 5000 ms offset; a repeat count of -1 is
     * Animation.INFINITE, so it repeats until cleared.
     */
    private void startHintAnimation() {
        final Animation hintAnim = ShakeAnimations.createVerticalShake(2, 1000);
        hintAnim.setStartOffset(5000);
        hintAnim.setRepeatCount(-1);
        userCardView.headImage.startAnimation(hintAnim);
    }

}
