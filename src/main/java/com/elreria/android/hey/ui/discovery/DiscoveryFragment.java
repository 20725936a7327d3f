/*
 * Hosts the discovery screen. Two check boxes swap a child container between a radar fragment and
 * a random-user fragment, and a navigation bar opens the drawer, a blurred add-menu dialog and a
 * second right button. The mode flag arrives in the arguments bundle, is read in onCreate, and
 * decides which child onCreateView shows; selectMode changes it later. onResume posts
 * RadarCellLoader, which may call startLoading to store a message and animate the second button;
 * tapping that button then hands the stored message to ShowActivity. The four dialog callbacks
 * shown here each restore the right button before acting.
 */
package com.elreria.android.hey.ui.discovery;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.android.dennis.logic.MessageEvent;
import com.elreria.android.hey.HeyApplication;
import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.AppLogicBase;
import com.elreria.android.hey.logic.event.SettingEvent;
import com.elreria.android.hey.modle.HeyUserInfo;
import com.elreria.android.hey.ui.dialog.AddMenuDialog;
import com.elreria.android.hey.ui.dialog.NiceDialog;
import com.elreria.android.hey.ui.friend.AddFriendActivity;
import com.elreria.android.hey.ui.home.HomeActivity;
import com.elreria.android.hey.ui.qrcode.ScanActivity;
import com.elreria.android.hey.ui.qrcode.SelfQrCodeActivity;
import com.elreria.android.hey.util.AnalyticsUtils;
import com.elreria.android.hey.util.BlurHelper;
import com.elreria.android.hey.view.NavigateBar;
import com.elreria.android.hey.view.capture.ShowActivity;
import com.elreria.android.hey.view.radar.RadarCellInfo;

import java.util.ArrayList;

/**
 * 发现页面
 */
public class DiscoveryFragment extends AppLogicBase implements View.OnClickListener, AddMenuDialog.AddMenuListener {

    FrameLayout container;
    View rootView;
    LinearLayout tabLayout;
    CheckBox radarCheckBox, randomCheckBox;

    /**
     * Bound to the looper of the thread that constructs the fragment; it runs the delayed radar
     * check and the SettingEvent work.
     */
    Handler handler = new Handler();

    /**
     * True shows the radar child and false the random child. It is set from the arguments in
     * onCreate and by selectMode, and showBlurDialog reads it to choose the dialog background.
     */
    public boolean isRadarSelected = false;

    NavigateBar navigateBar;
    /**
     * Used as the dialog background only in radar mode and only when not null; otherwise the root
     * view is blurred afresh.
     */
    private Bitmap blurredBitmap = null;
    /**
     * Replaced by a new instance on every showBlurDialog call.
     */
    AddMenuDialog blurDialog;
    NiceDialog editDialog;
    /**
     * message holds the text last passed to startLoading; the second right button acts only once
     * it is non-null.
     */
    String message, latestText;

    /**
     * Stores the mode under the same key that onCreate reads back. Arguments survive fragment
     * recreation, so the chosen mode is restored with them.
     */
    public static DiscoveryFragment newInstance(boolean isRadarSelected) {
        DiscoveryFragment fragment = new DiscoveryFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isRadarSeleted", isRadarSelected);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        setEventsEnabled(true);
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments the flag stays false, so the random child is shown.
        if (args != null) {
            isRadarSelected = args.getBoolean("isRadarSeleted");
        }
        // showBlurDialog builds and wires a new dialog each time before showing it.
        blurDialog = new AddMenuDialog(getActivity(), R.style.PickPhotoDialogStyle);
        blurDialog.setListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsUtils.trackEvent("discovery");
        // After 200 ms the loader asks the service for its current URL; if there is one, the
        // loading animation starts with that URL as the message.
        handler.postDelayed(new RadarCellLoader(this), 200);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the trackEvent call in onResume.
        AnalyticsUtils.endPage("discovery");
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //重新定位一下
        ((HeyApplication) getActivity().getApplication()).requestLocation(getClass().getCanonicalName());

        // Only a HomeActivity host has its drawer disabled while this screen is built.
        if (getActivity() != null && getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).setDrawerEnabled(false);
        }
        rootView = inflater.inflate(R.layout.fragment_discovery, container, false);
        tabLayout = (LinearLayout) rootView.findViewById(R.id.discovery_tab_layout);
        radarCheckBox = (CheckBox) rootView.findViewById(R.id.discovery_btn_radar);
        randomCheckBox = (CheckBox) rootView.findViewById(R.id.discovery_btn_random);
        this.container = (FrameLayout) rootView.findViewById(R.id.container);
        // Exactly one box starts checked, matching the child chosen below.
        radarCheckBox.setChecked(isRadarSelected);
        randomCheckBox.setChecked(!isRadarSelected);
        radarCheckBox.setOnClickListener(this);
        randomCheckBox.setOnClickListener(this);
        navigateBar = (NavigateBar) rootView.findViewById(R.id.navigate);
        navigateBar.setTitleText("发现");
        navigateBar.setTitleTextColor(getResources().getColor(R.color.white));
        navigateBar.setLeftIcon(R.drawable.ic_left_menu, new OpenMenuClickListener(this));
        navigateBar.setRightIcon(R.drawable.add_btn, new BlurDialogClickListener(this));
        // This fragment's onClick handles the second right button and opens ShowActivity with the
        // stored message.
        navigateBar.getmRightSecondButton().setClickable(true);
        navigateBar.getmRightSecondButton().setOnClickListener(this);
        // In either mode the child starts with an empty list.
        if (isRadarSelected) {
            replaceContent(RadarFragment.newInstance(new ArrayList<RadarCellInfo>()));
        } else {
            replaceContent(RandomFragment.newInstance(new ArrayList<HeyUserInfo>()));
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Both tab boxes go to selectMode with the tapped box. The second right button does
        // nothing until startLoading has stored a message.
        switch (v.getId()) {
            case R.id.topbar_second_button:
                if (message != null) {
                    openShowActivity(message);
                }
                break;
            case R.id.discovery_btn_radar:
                selectMode((CheckBox) v);
                break;
            case R.id.discovery_btn_random:
                selectMode((CheckBox) v);
                break;
            default:
                break;
        }
    }

    /**
     * Passes msg to ShowActivity under the "msg" extra; a null msg starts nothing.
     */
    final void openShowActivity(String msg) {
        if (msg != null) {
            Intent intent = new Intent(getActivity(), ShowActivity.class);
            Bundle b2 = new Bundle();
            b2.putString("msg", msg);
            intent.putExtras(b2);
            startActivity(intent);
        }

    }

    /**
     * A check box has already toggled its checked state when onClick runs. The flag and background
     * change only if the tapped box is now checked. The child is still replaced and the boxes
     * forced back to one-checked either way. So tapping the radar tab while radar is selected
     * unchecks it, leaves the flag true, reloads a fresh RadarFragment and re-checks the box.
     */
    public void selectMode(CheckBox checkBox) {
        if (checkBox.getId() == (R.id.discovery_btn_radar)) {
            if (checkBox.isChecked()) {
                isRadarSelected = true;
                if (rootView != null) {
                    rootView.setBackgroundResource(R.drawable.bg_radar);
                }
            }
            replaceContent(RadarFragment.newInstance(new ArrayList<RadarCellInfo>()));
            radarCheckBox.setChecked(true);
            randomCheckBox.setChecked(false);
        } else if (checkBox.getId() == R.id.discovery_btn_random) {
            if (checkBox.isChecked()) {
                isRadarSelected = false;
                if (rootView != null) {
                    rootView.setBackgroundColor(getResources().getColor(R.color.app_light_color));
                }
            }
            replaceContent(RandomFragment.newInstance(new ArrayList<HeyUserInfo>()));
            radarCheckBox.setChecked(false);
            randomCheckBox.setChecked(true);
        }
    }

    /**
     * commit() schedules the swap instead of running it at once, and it is not allowed after the
     * host's state has been saved.
     */
    private void replaceContent(Fragment newFragment) {
        getChildFragmentManager().beginTransaction().replace(R.id.container, newFragment).commit();
    }


    /**
     * Builds a fresh dialog, shows it and then sets its background. In radar mode that is the
     * cached bitmap when present; otherwise it is a blur of the current root view. The elapsed
     * time is logged.
     */
    final void showBlurDialog() {
        final long begin = System.currentTimeMillis();

        blurDialog = new AddMenuDialog(getActivity(), R.style.PickPhotoDialogStyle);
        blurDialog.setListener(this);
        blurDialog.show();
        if (isRadarSelected && blurredBitmap != null) {
            blurDialog.setBackgroundImage(blurredBitmap);
        } else {
            blurDialog.setBackgroundImage(BlurHelper.blurView(rootView));
        }

        Log.i("--blur 完成时间 ", (System.currentTimeMillis() - begin) + "ms");
    }


    /**
     * Like the other menu callbacks below, this first restores the right button that
     * BlurDialogClickListener hid, then starts the chosen activity.
     */
    @Override
    public void onAddFriend() {
        resetRightButtonAnimation();
        Intent intent = new Intent();
        intent.setClass(getActivity(), AddFriendActivity.class);
        startActivity(intent);
    }

    @Override
    public void onScan() {
        resetRightButtonAnimation();
        startActivity(new Intent(getActivity(), ScanActivity.class));
    }

    @Override
    public void onDestroyView() {
        // Cleared so that selectMode, which checks for null, does not set a background on a
        // destroyed view.
        rootView = null;
        super.onDestroyView();
    }

    @Override
    public void onSelfCode() {
        resetRightButtonAnimation();
        startActivity(new Intent(getActivity(), SelfQrCodeActivity.class));
    }

    @Override
    public void onClose() {
        resetRightButtonAnimation();
    }


    /**
     * Makes the right button visible again and attaches a reverse rotation with fill disabled, so
     * the button ends in its resting pose. setAnimation only attaches the animation, and it plays
     * once the button is next drawn. Without an activity nothing is loaded, because loading needs
     * a context.
     */
    private void resetRightButtonAnimation() {
        navigateBar.getmRightButton().setVisibility(View.VISIBLE);
        navigateBar.getmRightButton().clearAnimation();
        if (getActivity() != null) {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_rotate_reverse);
            if (animation != null) {
                animation.setInterpolator(new LinearInterpolator());
                animation.setFillEnabled(false);
                animation.setFillAfter(false);
                navigateBar.getmRightButton().setAnimation(animation);
            }
        }
    }

    /**
     * Stores msg for the second right button and swaps in an animated drawable. The cast in the
     * next statement needs that resource to be an AnimationDrawable.
     */
    public void startLoading(String msg) {
        message = msg;
        navigateBar.getmRightSecondButton().setImageResource(R.drawable.ibeacon_loading_anim);
        ((AnimationDrawable) navigateBar.getmRightSecondButton().getDrawable()).start();
    }


    /**
     * Clearing the image also removes the running animation, and the edit dialog is dismissed if
     * it is open while the fragment is attached. message is kept, so a later tap on the button
     * still opens ShowActivity.
     */
    public void stopLoading() {
        navigateBar.getmRightSecondButton().setImageBitmap(null);
        if (editDialog != null && !isDetached() && editDialog.isShowing()) {
            editDialog.dismiss();
        }
    }


    /**
     * One dialog is reused across calls and every field is set again each time. The OK button gets
     * a new OpenUserClickListener carrying the message parameter, which shadows the field of the
     * same name.
     */
    final void showEditDialog(String text, String message) {
        if (editDialog == null) {
            editDialog = new NiceDialog(getActivity(), R.style.PickPhotoDialogStyle);
        }
        editDialog.setTitleText(text);
        editDialog.setMessageText("");
        editDialog.setType(2);
        editDialog.setIconResId(R.drawable.dialog_edit_cacel_tip_bg);
        editDialog.setOkButton("确定", new OpenUserClickListener(this, message));
        editDialog.setCancelButton("取消", null);
        editDialog.show();
    }


    /**
     * SettingEvent work is posted to the handler as a ConnectRunnable, so it runs later on the
     * handler's thread; every event is also passed to the base class.
     */
    @Override
    public void onEvent(MessageEvent event) {
        if (event instanceof SettingEvent) {
            handler.post(new ConnectRunnable(this, event));
        }
        super.onEvent(event);
    }
}
