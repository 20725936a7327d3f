/*
 * Builds and runs the settings screen: it inflates the layout, fills birthday and nickname from
 * the user info loaded in onCreate, restores the push and card toggles from user preferences, and
 * sends each row tap to an editor, logout, the customer-service chat or an update link. Editors
 * started for a result report back through onActivityResult, where request codes 1101, 1102 and
 * 1103 decide which view to refresh. Persistence for the two toggles lives in
 * MsgPushToggleListener and HeyCardToggleListener. The invite code comes from user preferences or,
 * if none is cached, from a network fetch whose FetchInviteCodeCallback fills inviteCodeView.
 */
package com.elreria.android.hey.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.dennis.util.PrefsStore;
import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.AppLogicBase;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.modle.HeyUserInfo;
import com.elreria.android.hey.ui.home.HomeActivity;
import com.elreria.android.hey.ui.home.HomeBackListener;
import com.elreria.android.hey.ui.qrcode.SelfQrCodeActivity;
import com.elreria.android.hey.util.AnalyticsUtils;
import com.elreria.android.hey.util.AppContext;
import com.elreria.android.hey.util.CommonUtils;
import com.elreria.android.hey.util.ToastUtil;
import com.elreria.android.hey.util.VersionUtil;
import com.elreria.android.hey.view.BackClickFactory;
import com.elreria.android.hey.view.NavigateBar;
import com.elreria.android.hey.view.toggle.togglebutton.ToggleButton;

import io.rong.imlib.model.Conversation;

public class SettingFragment extends AppLogicBase implements View.OnClickListener
{
    /**
     * Loaded once in onCreate. When it is null, initViews leaves the birthday and nickname text as
     * set in the layout.
     */
    private HeyUserInfo userInfo;

    private TextView birthDayView;
    private TextView nickNameView;
    private ToggleButton msgToggle;
    private ToggleButton heyCardToggle;
    /**
     * Package-visible so FetchInviteCodeCallback can write the fetched code or the failure text
     * into it.
     */
    TextView inviteCodeView;
    private NavigateBar topBar;
    /**
     * Read once per creation, so a change in the stored flag shows up only when the fragment is
     * created again.
     */
    boolean updateEnabled;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        userInfo = ServiceLocator.getUserInfoService().getUserInfo();

        AnalyticsUtils.initTracking(getActivity(), "in_setting");

        // Runs in onCreate, before onCreateView calls initViews, so the update button's visibility
        // is known when the view is built.
        updateEnabled = com.android.dennis.util.PrefsStore.isNeedUpdate(getActivity());
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // trackEvent here and endPage in onPause happen on each resume and pause.
        AnalyticsUtils.trackEvent("setting");
    }

    @Override
    public void onPause()
    {
        super.onPause();
        AnalyticsUtils.endPage("setting");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.activity_setting, container, false);
        initViews(view);
        return view;
    }

    /**
     * Must run after onCreate has set userInfo and updateEnabled, because both are read here.
     */
    private void initViews(View view)
    {
        birthDayView = (TextView) view.findViewById(R.id.birthDayView);
        nickNameView = (TextView) view.findViewById(R.id.nickNameView);
        msgToggle = (ToggleButton) view.findViewById(R.id.msgToggle);
        heyCardToggle = (ToggleButton) view.findViewById(R.id.heyCardToggle);
        inviteCodeView = ((TextView)view.findViewById(R.id.inviteCode));

        if (userInfo != null)
        {
            birthDayView.setText(userInfo.getBirthday());
            nickNameView.setText(userInfo.getNickname());
        }

        // Each toggle gets its stored state before its listener is attached, so restoring the
        // state does not pass through the listeners that write preferences or call RongIM.
        initMsgToggle();
        initHeyCardToggle();

        RelativeLayout birthView = (RelativeLayout) view.findViewById(R.id.birthDayContainer);
        RelativeLayout nickView = (RelativeLayout) view.findViewById(R.id.nicknameContainer);
        RelativeLayout pwdView = (RelativeLayout) view.findViewById(R.id.passwordContainer);
        RelativeLayout heyView = (RelativeLayout) view.findViewById(R.id.heyContainer);
        RelativeLayout logoutView = (RelativeLayout) view.findViewById(R.id.logoutContainer);

        final RelativeLayout changeCodeLayout = (RelativeLayout) view.findViewById(R.id.changeCodeLayout);
        topBar = (NavigateBar)view.findViewById(R.id.topbar_layout);


        topBar.setLeftIcon(R.drawable.ic_left_menu, BackClickFactory.createMenuClickListener(getActivity()));
        topBar.setTitleText(getString(R.string.str_menu_setting));

        birthView.setOnClickListener(this);
        nickView.setOnClickListener(this);
        pwdView.setOnClickListener(this);
        heyView.setOnClickListener(this);
        logoutView.setOnClickListener(this);
        changeCodeLayout.setOnClickListener(this);

        view.findViewById(R.id.kefuContainer).setOnClickListener(this);

        final TextView versionTextView = (TextView) view.findViewById(R.id.versionText);
        versionTextView.setText(VersionUtil.getVersionName(AppContext.getApplication()));
        // WeChat logins have no password to change
        if (PrefsStore.getUserBoolean(getActivity(), "IS_WXLOGIN", false)) {
            pwdView.setVisibility(View.GONE);
        }

        final String inviteCode = PrefsStore.getUserString(getActivity(), "inviteCode", null);
        // A cached code is shown at once; only a missing one triggers a request.
        if (inviteCode == null) {
            fetchInviteCode();
        } else {
            inviteCodeView.setText(inviteCode);
        }
        final Button updateButton = (Button)view.findViewById(R.id.btn_update);
        // When updates are not needed, the button is hidden and gets no click listener, so the
        // btn_update case in onClick can only be reached while the button is shown.
        updateButton.setVisibility(updateEnabled ? View.VISIBLE : View.GONE);
        if (updateEnabled) updateButton.setOnClickListener(this);
    }

    private void fetchInviteCode() {
        // Without a network nothing is requested or cached, so the view keeps its layout text and
        // the next build of the view tries again.
        if (CommonUtils.isNetworkConnected(getActivity())) {
            ServiceLocator.getUserInfoService().loadPromotionCode(new FetchInviteCodeCallback(this));
        }
    }


    private void initMsgToggle() {
        // Defaults to true, so push starts enabled for a user who has never used the toggle.
        if (com.android.dennis.util.PrefsStore.getUserBoolean(getActivity(), "KEY_PUSH_NOTIFY", true)) {
            msgToggle.setToggleOn();
        } else {
            msgToggle.setToggleOff();
        }

        msgToggle.setOnToggleChanged(new MsgPushToggleListener(this));
    }


    private void initHeyCardToggle() {
        // Defaults to true, matching the value HeyCardToggleListener writes when the card toggle
        // is switched on.
        if (com.android.dennis.util.PrefsStore.getUserBoolean(getActivity(), "KEY_SAVE_HEY_CARD", true)) {
            heyCardToggle.setToggleOn();
        } else {
            heyCardToggle.setToggleOff();
        }

        heyCardToggle.setOnToggleChanged(new HeyCardToggleListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        // action_settings is consumed here with no further action; other items go to the
        // superclass.
        if (id == R.id.action_settings)
        {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void openBirthdayPicker()
    {
        Intent intent = new Intent();
        intent.setClass(getActivity(), DatePickActivity.class);
        // 1101 tells onActivityResult to read the "date" extra set by BirthdayUpdateCallback.
        startActivityForResult(intent, 1101);
    }

    public void openNicknameEditor()
    {
        Intent intent = new Intent();
        intent.setClass(getActivity(), AttributeModifyActivity.class);
        intent.putExtra("type", AttributeModifyActivity.TYPE_NICKNAME);
        // 1102 tells onActivityResult to read the edited value from the "value" extra.
        startActivityForResult(intent, 1102);
    }

    public void menuClick()
    {
        // Opens the drawer only when the host activity implements HomeBackListener; otherwise
        // nothing happens.
        if (getActivity() instanceof HomeBackListener)
        {
            ((HomeBackListener) getActivity()).openDrawer();
        }
    }

    public void openPasswordChange()
    {
        Intent intent = new Intent();
        intent.setClass(getActivity(), ChangePasswordActivity.class);
        startActivity(intent);
    }

    public void openAboutHey()
    {
        Intent intent = new Intent();
        intent.setClass(getActivity(), AboutHeyActivity.class);
        startActivity(intent);
    }

    public void logout()
    {
        ServiceLocator.getAuthService().logout(true);
    }

    private void refreshHome()
    {
        FragmentActivity activity = getActivity();
        // Refreshes the home user info only when the host is a HomeActivity, so other hosts just
        // keep the local view change.
        if (activity instanceof HomeActivity)
        {
            ((HomeActivity) activity).refreshUserInfo();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only RESULT_OK acts, and the request code then picks the view to update; cancelled and
        // any other result codes leave the screen unchanged.
        switch (resultCode)
        {
            case Activity.RESULT_OK:
                if (requestCode == 1101)
                {
                    // The string is already formatted, as in "1990-03-05", so it is shown as it
                    // is.
                    final String birthday = data.getStringExtra("date");
                    birthDayView.setText(birthday);
                    refreshHome();
                }
                else if (requestCode == 1102)
                {
                    final String nickName = data.getStringExtra("value");
                    nickNameView.setText(nickName);
                    refreshHome();
                }
                else if (requestCode == 1103)
                {
                    // The QR reset returns no data, so only a confirmation toast is shown.
                    ToastUtil.showToast("完成更改二维码信息");
                }
                break;
            case Activity.RESULT_CANCELED:
                break;
        }
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId()) {
            case R.id.changeCodeLayout:
                final Intent intent = new Intent(getActivity(), SelfQrCodeActivity.class);
                intent.putExtra("KEY_IS_FOR_RESET", true);
                // 1103 together with KEY_IS_FOR_RESET opens the QR screen in reset mode, and
                // onActivityResult confirms with a toast.
                startActivityForResult(intent, 1103);
                break;
            case R.id.nicknameContainer:
                openNicknameEditor();
                break;
            case R.id.birthDayContainer:
                openBirthdayPicker();
                break;
            case R.id.passwordContainer:
                openPasswordChange();
                break;
            case R.id.heyContainer:
                openAboutHey();
                break;
            case R.id.logoutContainer:
                logout();
                break;
            case R.id.btn_update:
                checkAppUpdate();
                break;
            case R.id.kefuContainer:
                // Opens the customer service conversation
                Intent cmIntent = new Intent();
                cmIntent.setData(Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                        .appendPath("conversation")
                        .appendPath(Conversation.ConversationType.CUSTOMER_SERVICE.getName().toLowerCase())
                        .appendQueryParameter("targetId", "KEFU1448423786388")
                        .appendQueryParameter("title", "在线客服").build());
                startActivity(cmIntent);
                break;
        }
    }

    private void checkAppUpdate()
    {
        // Read from PrefsStore.getPrefs rather than the user-scoped getters; with no stored URL
        // the tap does nothing.
        final String updateUrl = PrefsStore.getPrefs(getActivity()).getString("app_update_url", null);
        if (updateUrl != null)
        {
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl));
            startActivity(intent);
        }
    }
}
