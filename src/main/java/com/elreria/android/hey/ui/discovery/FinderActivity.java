/*
 * Screen with a radar-like GPSFinderView showing the current user's avatar at the centre and a
 * target user's avatar on one of the rings. The target comes from the EXTRA_DATA_OBJ intent extra
 * or, failing that, the signed-in user's info. onResume starts the finder and a Bluetooth LE scan
 * with RssiScanCallback, and onPause stops both. Both avatars are added in the first global layout
 * pass that completes without an exception, once the container size and ring radii are known.
 * positionTargetAvatar then moves the target between rings by state.
 */
package com.elreria.android.hey.ui.discovery;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.android.dennis.util.ScreenUtils;
import com.android.dennis.view.image.RoundImageView;
import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.BaseAppActivity;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.logic.bluetooth.BluetoothHelper;
import com.elreria.android.hey.modle.HeyUserInfo;
import com.elreria.android.hey.util.AnalyticsUtils;
import com.elreria.android.hey.view.BackClickFactory;
import com.elreria.android.hey.view.NavigateBar;
import com.elreria.android.hey.view.radar.GPSFinderView;

import java.util.UUID;

public class FinderActivity extends BaseAppActivity implements
        ViewTreeObserver.OnGlobalLayoutListener {

    private GPSFinderView finderView;

    private RelativeLayout container;
    RoundImageView targetAvatarView;
    RoundImageView myAvatarView;

    /**
     * Avatar side length in pixels; halfAvatarSize is subtracted from margins so an avatar's
     * centre, not its corner, lands on a point.
     */
    int avatarSize;
    /**
     * Ring radii ordered inner, middle, outer; stays null until onGlobalLayout succeeds.
     */
    int[] radii;
    /**
     * Set only after both avatars are added, so a pass that throws is retried on the next layout.
     */
    private boolean layoutDone = false;
    private int viewWidth;
    private int viewHeight;
    private int middleRadius;
    int innerRadius;
    private int outerRadius;
    private int halfAvatarSize;
    private NavigateBar navigateBar;

    /**
     * Ring of the target avatar as used by positionTargetAvatar: 0 outer, 1 middle, 2 inner.
     */
    int state = 0;

    HeyUserInfo userInfo;

    /**
     * Stays null when Bluetooth or BLE support is missing; see initScanCallback.
     */
    private BluetoothAdapter.LeScanCallback scanCallback;
    private Animation.AnimationListener jumpListener =
            new BounceAnimationListener(this);
    private Animation.AnimationListener targetJumpListener =
            new PulseAnimationListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finder);
        avatarSize = ScreenUtils.dpToPx(this, 50.0F);
        // Integer division, so an odd avatar size rounds the half down by one pixel.
        halfAvatarSize = avatarSize / 2;

        initView();
    }

    private void initView() {

        // The callback must exist before onResume calls toggleScan.
        initScanCallback();

        userInfo = (HeyUserInfo) getIntent()
                .getParcelableExtra("EXTRA_DATA_OBJ");

        // Without the extra, the finder targets the signed-in user.
        if (userInfo == null) {
            userInfo = ServiceLocator.getUserInfoService().getUserInfo();
        }

        navigateBar = (NavigateBar) findViewById(R.id.topbar_layout);
        finderView = (GPSFinderView) findViewById(R.id.gpsfinder);
        container = (RelativeLayout) findViewById(R.id.finder_container);
        // Avatar margins depend on measured sizes, which exist only after layout, so placement
        // waits for the global layout callback.
        container.getViewTreeObserver().addOnGlobalLayoutListener(this);

        navigateBar.setLeftIcon(R.drawable.ic_back,
                BackClickFactory.create(this));

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void toggleScan(boolean toScan) {
        // Without Bluetooth or BLE support no scan runs, and the target avatar is put on the outer
        // ring (state 0) instead.
        if (BluetoothHelper.isSupported() && BluetoothHelper.isBleSupported()) {
            if (toScan) {
                // The scan reports only devices advertising this single service UUID.
                UUID[] uuids =
                        {UUID.fromString("E20A39F4-73F5-4BC4-A12F-17D1AD07A961")};
                BluetoothAdapter.getDefaultAdapter().startLeScan(uuids, scanCallback);
            } else {
                // Stopping must use the same callback instance that was passed to startLeScan.
                BluetoothAdapter.getDefaultAdapter().stopLeScan(scanCallback);
            }
        } else {
            positionTargetAvatar(0);
        }

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void initScanCallback() {
        if (BluetoothHelper.isSupported() && BluetoothHelper.isBleSupported()) {
            scanCallback = new RssiScanCallback(this);
        }
    }

    /**
     * Posting to the main looper lets this be called from any thread; TranslateRunnable receives
     * this activity and the requested state.
     */
    void postStateLayout(int state) {
        new Handler(Looper.getMainLooper())
                .post(new TranslateRunnable(this, state));
    }

    /**
     * Centre of the radar is at x = middleRadius from the left and middleRadius up from the
     * bottom; each case lifts the target's centre a further ring radius above it. Example with
     * viewHeight 800, middleRadius 200, outerRadius 300 and halfAvatarSize 25: state 0 gives top
     * 275 and bottom 475, and 275 + 50 + 475 = 800.
     */
    private void positionTargetAvatar(int state) {
        if (targetAvatarView != null) {
            // The state is recorded even if the layout params turn out to be null below.
            this.state = state;
            RelativeLayout.LayoutParams params =
                    (RelativeLayout.LayoutParams) targetAvatarView
                            .getLayoutParams();
            if (params == null) return;
            switch (state) {
                case 0:
                    params.setMargins(middleRadius - halfAvatarSize,
                            viewHeight - (middleRadius + outerRadius)
                                    - halfAvatarSize,
                            middleRadius - halfAvatarSize, (middleRadius
                            + outerRadius) - halfAvatarSize
                    );
                    break;
                case 1:
                    params.setMargins(middleRadius - halfAvatarSize,
                            viewHeight - (middleRadius + middleRadius)
                                    - halfAvatarSize,
                            middleRadius - halfAvatarSize, (middleRadius
                            + middleRadius) - halfAvatarSize
                    );
                    break;
                case 2:
                    params.setMargins(middleRadius - halfAvatarSize,
                            viewHeight - (middleRadius + innerRadius)
                                    - halfAvatarSize,
                            middleRadius - halfAvatarSize, (middleRadius
                            + innerRadius) - halfAvatarSize
                    );
                    break;
                default:
                    break;
            }
            // LayoutParamsRunnable receives the new params and is posted to the container, so it
            // runs on the UI thread after the current work.
            container.post(new LayoutParamsRunnable(this, params));
        }
    }



    @Override
    protected void onResume() {
        super.onResume();

        // The page name must match the one passed to endPage in onPause for the visit to be
        // paired.
        AnalyticsUtils.trackEvent("找Ta界面");
        finderView.start();
        toggleScan(true);

    }



    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsUtils.endPage("找Ta界面");
        finderView.stopScan();
        toggleScan(false);
    }

    @Override
    public void onGlobalLayout() {
        // The listener stays registered, so this runs on every layout pass but does its work only
        // once.
        if (!layoutDone) {
            // Any exception leaves layoutDone false, so the whole block runs again on the next
            // pass.
            try {
                viewWidth = container.getMeasuredWidth();
                viewHeight = container.getMeasuredHeight();
                middleRadius = finderView.getMiddleRadius();
                innerRadius = finderView.getInnerRadius();
                outerRadius = finderView.getOuterRadius();
                radii = new int[] {innerRadius, middleRadius, outerRadius};
                addSelfAvatar();
                addTargetAvatar();
                layoutDone = true;
            } catch (Exception ex) {
                // retried on the next layout pass
            }
        }
    }



    private void addSelfAvatar() {
        myAvatarView = new RoundImageView(this);
        myAvatarView.setImageWithURL(ServiceLocator.getUserInfoService().getUserInfo()
                .getAvatarUrl());
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(avatarSize, avatarSize);
        // The self avatar sits at the radar centre: with viewHeight 800, middleRadius 200 and
        // halfAvatarSize 25, top is 575 and bottom 175.
        params.setMargins(middleRadius - halfAvatarSize,
                viewHeight - middleRadius - halfAvatarSize,
                middleRadius - halfAvatarSize,
                middleRadius - halfAvatarSize
                );

        container.addView(myAvatarView, params);

        Animation animation =
                AnimationUtils.loadAnimation(FinderActivity.this,
                        R.anim.anim_find_jump);
        animation.setAnimationListener(jumpListener);
        myAvatarView.startAnimation(animation);
    }

    private void addTargetAvatar() {
        // With no target, targetAvatarView stays null and positionTargetAvatar does nothing.
        if (userInfo != null) {
            targetAvatarView = new RoundImageView(this);
            targetAvatarView.setImageWithURL(userInfo.getAvatarUrl());
            if (!TextUtils.isEmpty(userInfo.getNickname()))
                navigateBar.setTitleText(userInfo.getNickname());

            RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(avatarSize, avatarSize);
            // The target starts on the outer ring, the same spot as state 0.
            params.setMargins(
                    middleRadius - halfAvatarSize,
                    viewHeight - (middleRadius + outerRadius) - halfAvatarSize,
                    middleRadius - halfAvatarSize, (middleRadius + outerRadius)
                    - halfAvatarSize
                    );
            container.addView(targetAvatarView, params);

            Animation animation =
                    AnimationUtils.loadAnimation(FinderActivity.this,
                            R.anim.anim_find_jump);
            animation.setAnimationListener(targetJumpListener);
            // The target's bounce starts 3000 ms after it is added; Handler() binds to this
            // thread's looper, which is the UI thread during layout callbacks.
            new Handler().postDelayed(new AnimationRunnable(this, animation),
                    3000);
        }
    }

    /**
     * Estimates distance from how rssi compares with the reference power txPower. Both are usually
     * negative, so a ratio below 1 means a stronger signal. Example with txPower -59: rssi -50
     * gives ratio 0.847 and 0.847^10 ≈ 0.19; rssi -70 gives ratio 1.186, and 0.89976 ×
     * 1.186^7.7095 + 0.111 ≈ 3.47.
     */
    public double estimateDistance(int txPower, double rssi) {
        // An rssi of zero returns the sentinel -1 instead of a distance.
        if (rssi == 0)
        {
            return -1.0; // if we cannot determine accuracy, return -1.
        }

        double ratio = rssi*1.0/txPower;
        double distance;
        if (ratio < 1.0)
        {
            distance =  Math.pow(ratio, 10);
        }
        else
        {
            double accuracy =  (0.89976)*Math.pow(ratio,7.7095) + 0.111;
            distance = accuracy;
        }
        System.out.println(String.format("calculateDistance %s %f ", rssi, distance));
        return distance;
    }

}
