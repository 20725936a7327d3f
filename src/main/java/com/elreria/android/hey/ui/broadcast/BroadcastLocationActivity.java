/*
 * Shows the broadcasts posted at one place. The address and coordinates arrive as intent extras,
 * which start writes. They fill a header record and the title bar, and they drive two service
 * loads whose callbacks fill the adapter's list. Tapping a row's arrow or share area stores that
 * row's adapter position in selectedPosition and opens one of two popups that are built on first
 * use; their items lead back to onClick. Edit, delete, report and outside sharing all act on
 * adapter.getBroadcast(selectedPosition). Sharing to in-app friends goes through a picker (request
 * code 1000), fills selectedUsers, and ends in onForwardSend or a reset.
 */
package com.elreria.android.hey.ui.broadcast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.android.dennis.logic.BaseActivity;
import com.baidu.mapapi.model.LatLng;
import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.modle.HeyBroadcastInfo;
import com.elreria.android.hey.modle.HeyUserInfo;
import com.elreria.android.hey.modle.jsonresult.DefaultAuthorResult;
import com.elreria.android.hey.ui.chat.PrivateChatActivity;
import com.elreria.android.hey.util.CommonUtils;
import com.elreria.android.hey.util.DensityUtil;
import com.elreria.android.hey.util.ListAnimations;
import com.elreria.android.hey.util.ShareUtils;
import com.elreria.android.hey.util.TimeUtils;
import com.elreria.android.hey.util.ToastUtil;
import com.elreria.android.hey.view.BroadcastShareDialog;
import com.elreria.android.hey.view.NavigateBar;
import com.facebook.rebound.Spring;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 某位置下的广播列表界面
 */
public class BroadcastLocationActivity extends BaseActivity
                                    implements View.OnClickListener, BroadcastShareDialog.ForwardCallback {
    NavigateBar navigateBar;
    ListView transferList;
    BroadcastLocationAdapter adapter;

    /**
     * Set once from the intent extras in onCreate. getFloatExtra gives 0 for a coordinate it
     * cannot read as a float.
     */
    String address;
    float latitude;
    float longitude;

    /**
     * The adapter's data: row 0 is the place's header, so row n shows broadcasts[n - 1] and rows
     * are read with adapter.getBroadcast(position).
     */
    ArrayList<HeyBroadcastInfo> broadcasts = new ArrayList<>();

    /**
     * Header record for adapter row 0, holding this place's coordinates and address. It is filled
     * in onCreate before initListView hands it to the adapter.
     */
    DefaultAuthorResult locationInfo = new DefaultAuthorResult();

    /**
     * Each popup is built on first use by initMenuPopup or initSharePopup and then reused, so its
     * item listeners are attached only once.
     */
    PopupWindow menuPopup;
    PopupWindow sharePopup;

    private OnBroadcastItemClickListener adapterListener;

    /**
     * Page number passed to loadNearbyBroadcastsAt, which is asked for 10 broadcasts per page.
     */
    int page = 1;
    /**
     * Adapter position of the row whose popup was last opened, or -1 before showEditMenu or
     * showShareMenu has run. Every popup action, showShareDialog and onForwardSend look up their
     * broadcast through it.
     */
    int selectedPosition = -1;
    /**
     * Friends returned by the picker under request code 1000. Set in onActivityResult and set back
     * to null by resetShareState.
     */
    ArrayList<HeyUserInfo> selectedUsers;
    /**
     * Dialog created on the first call to showShareDialog and refilled for each later share.
     */
    BroadcastShareDialog shareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_broadcast_location);

        Intent intent = getIntent();
        // start writes all three extras. If any of them is absent, the activity is asked to
        // finish.
        if (intent == null
                || !intent.hasExtra("BROADCAST_ADDRESS")
                || !intent.hasExtra("BROADCAST_LAT")
                || !intent.hasExtra("BROADCAST_LON")
                ) {
            finish();
        }

        address = intent.getStringExtra("BROADCAST_ADDRESS");
        // A null address shows a toast and finishes the screen. Views are set up and data is
        // loaded only in the else branch.
        if (address == null) {
            ToastUtil.showToast("无法获取该地址信息");
            finish();
        } else {
            latitude = intent.getFloatExtra("BROADCAST_LAT", 0f);
            longitude = intent.getFloatExtra("BROADCAST_LON", 0f);

            // The header record must be complete before initListView passes it to the adapter.
            locationInfo.setLatLng(new LatLng(latitude, longitude));
            locationInfo.setAddress(address);

            initTopBar();

            initListView();


            // Both loads start together. Authors are requested by address as page "1" with size
            // "50". Broadcasts are requested as page `page` of 10 by coordinates and address. Each
            // load reports to its own callback, which holds this activity.
            showProgressDialog("正在加载数据...");
            ServiceLocator.getUserInfoService().loadBroadcastAuthor("1", "50", address, new AuthorListCallback(this));
            ServiceLocator.getUserInfoService().loadNearbyBroadcastsAt(page, 10, latitude, longitude, address, new BroadcastLocationListCallback(this));
        }
    }

    /**
     * Writes a relative-time label, computed from create_time, onto every item of the given batch.
     * The items are changed in place and nothing is returned.
     */
    void updateTimeTips(List<HeyBroadcastInfo> broadcastInfos) {
        if (broadcasts != null) {
            for (HeyBroadcastInfo broadcastInfo : broadcastInfos) {
                broadcastInfo.setTimeTip(TimeUtils.formatRelativeTime(broadcastInfo.getCreate_time()));
            }
        }
    }

    private void initTopBar() {
        navigateBar = (NavigateBar)findViewById(R.id.topbar_layout);
        navigateBar.setLeftIcon(R.drawable.ic_back, this);
        navigateBar.setTitleText(address);
    }

    /**
     * Row actions reach this activity through BroadcastLocationActionListener. The adapter is also
     * given the list view itself.
     */
    private void initListView() {
        transferList = (ListView) findViewById(R.id.listview);
        adapter = new BroadcastLocationAdapter(this, broadcasts, locationInfo);
        adapterListener = new BroadcastLocationActionListener(this);
        adapter.setItemListener(adapterListener);
        transferList.setAdapter(adapter);

        adapter.setListView(transferList);
    }

    /**
     * Opens PrivateChatActivity in multi-choose mode. Its result returns to onActivityResult under
     * request code 1000, with the chosen users in the "users" extra.
     */
    private void chooseFriends() {
        Intent intent = new Intent();
        intent.setClass(this, PrivateChatActivity.class);
        intent.putExtra("title", "选择嘿友");
        intent.putExtra("isForChoose", true);
        intent.putExtra("isMultiChoose", true);
        startActivityForResult(intent, 1000);
    }

    @Override
    public void onClick(View v) {
        // Handles the back button and the items of both popups, which initMenuPopup and
        // initSharePopup route to this listener. Each popup item first closes its popup, then
        // works on the row given by selectedPosition.
        switch (v.getId()) {
            case R.id.topbar_left_button:
                finish();
                break;
            case R.id.menu_edit:
                menuPopup.dismiss();

                HeyBroadcastInfo broadcast = adapter.getBroadcast(selectedPosition);

                // Opens the editor with the broadcast and type 2 under request code 1004.
                // onActivityResult in this class acts only on code 1000, so nothing is done here
                // with the editor's result.
                Intent intent = new Intent(this, SendBroadcastActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("broadcast", broadcast);
                bundle.putInt("type", 2);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1004);
                break;
            case R.id.menu_delete:
                menuPopup.dismiss();

                // The network check comes before the progress dialog, so a tap while offline only
                // shows a toast and starts no request.
                if (!CommonUtils.isNetworkConnected(this)) {
                    ToastUtil.showToast(getString(R.string.none_network));
                    return;
                }

                broadcast = adapter.getBroadcast(selectedPosition);
                showProgressDialog("正在删除...");
                // BroadcastLocationDeleteCallback gets the broadcast object itself rather than its position.
                ServiceLocator.getUserInfoService().deleteBroadcast(broadcast.getBid(), "1", "2", null, null, "0", new BroadcastLocationDeleteCallback(this, broadcast));
                break;
            case R.id.menu_report:
                broadcast = adapter.getBroadcast(selectedPosition);
                // The broadcast's bid is passed as the report's "tid" extra.
                intent = new Intent(this, ReportActivity.class);
                intent.putExtra("tid", broadcast.getBid());
                startActivity(intent);
                menuPopup.dismiss();
                break;
            case R.id.menu_hey_friend:
                // Sharing to friends goes on in onActivityResult once the picker returns.
                sharePopup.dismiss();
                chooseFriends();
                break;
            case R.id.menu_share_wx:
                broadcast = adapter.getBroadcast(selectedPosition);
                // The shared image defaults to the app logo. When type is above 0, it becomes the
                // first media entry's address instead. The shared link carries the broadcast's
                // bid.
                String url = "http://app.example/img/applogo-108.png";
                if (broadcast.getType() > 0) {
                    url = broadcast.getMedia().get(0).getMedia();
                }
                ShareUtils.shareToWechat("Hey!", broadcast.getContent()
                        , "http://app.example/broadcast/comment?bid=" + broadcast.getBid()
                        , null
                        , url
                        , new ShareActionListener(this));
                sharePopup.dismiss();
                break;
            case R.id.menu_wx_friend:
                // Same title, text, link and image choice as the branch above, but sent to moments
                // with its own listener.
                broadcast = adapter.getBroadcast(selectedPosition);
                url = "http://app.example/img/applogo-108.png";
                if (broadcast.getType() > 0) {
                    url = broadcast.getMedia().get(0).getMedia();
                }
                ShareUtils.shareToWechatMoments("Hey!", broadcast.getContent()
                        , "http://app.example/broadcast/comment?bid=" + broadcast.getBid()
                        , null
                        , url
                        , new MomentsShareListener(this));
                sharePopup.dismiss();
                break;
        }
    }

    /**
     * Shows the edit/delete/report popup next to the tapped row's drop arrow. If the current
     * user's open_id equals the broadcast's, the popup offers edit and delete. For anyone else's
     * broadcast it offers report only.
     */
    void showEditMenu(int position) {
        this.selectedPosition = position;
        initMenuPopup();

        HeyBroadcastInfo broadcast = adapter.getBroadcast(position);
        if (ServiceLocator.getUserInfoService().getUserInfo().getOpen_id().equals(broadcast.getOpen_id())) {
            menuPopup.getContentView().findViewById(R.id.menu_report).setVisibility(View.GONE);
            menuPopup.getContentView().findViewById(R.id.menu_edit).setVisibility(View.VISIBLE);
            menuPopup.getContentView().findViewById(R.id.menu_delete).setVisibility(View.VISIBLE);
        } else {
            menuPopup.getContentView().findViewById(R.id.menu_report).setVisibility(View.VISIBLE);
            menuPopup.getContentView().findViewById(R.id.menu_edit).setVisibility(View.GONE);
            menuPopup.getContentView().findViewById(R.id.menu_delete).setVisibility(View.GONE);
        }

        // ListView keeps child views only for visible rows, so the adapter position is turned into
        // a child index. For example, position 7 with first visible position 5 is child 2.
        int index = position - transferList.getFirstVisiblePosition();
        ImageView dropArrow = (ImageView)transferList.getChildAt(index).findViewById(R.id.drop_arrow);

        // Measuring with UNSPECIFIED gives the popup's natural size before it is shown, which the
        // placement below needs.
        menuPopup.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = menuPopup.getContentView().getMeasuredWidth();
        int height = menuPopup.getContentView().getMeasuredHeight();

        int[] location = new int[2];
        dropArrow.getLocationOnScreen(location);

        int screenW = DensityUtil.getDisplayMetrics(this).widthPixels;
        int screenH = DensityUtil.getDisplayMetrics(this).heightPixels;

        // The popup opens below the arrow, with its top pointer shown, when at least 10px of
        // screen remain beneath it. For example, a 1920 screen, arrow top at 1500, arrow height 40
        // and popup height 300 leave 80, so it opens below. Otherwise it opens above the arrow
        // with the bottom pointer. In both cases it sits flush with the screen's right edge and
        // overlaps the arrow by 5dp.
        if (screenH - location[1] - dropArrow.getHeight() - height >= 10) {
            menuPopup.getContentView().findViewById(R.id.bottomArrow).setVisibility(View.GONE);
            menuPopup.getContentView().findViewById(R.id.topArrow).setVisibility(View.VISIBLE);
            menuPopup.showAtLocation(dropArrow, Gravity.NO_GRAVITY
                    , screenW - width, location[1] + dropArrow.getHeight() - DensityUtil.dip2px(this, 5f));

            // Driving the spring from 0 to 1 plays the popup's entry animation. The
            // above-the-arrow branch uses the reverse animator instead.
            Spring animator = ListAnimations.createDelayedAnimator(menuPopup.getContentView(), 40, 7, width, height);
            animator.setCurrentValue(0.0);
            animator.setEndValue(1.0);
        } else {
            menuPopup.getContentView().findViewById(R.id.bottomArrow).setVisibility(View.VISIBLE);
            menuPopup.getContentView().findViewById(R.id.topArrow).setVisibility(View.GONE);
            menuPopup.showAtLocation(dropArrow, Gravity.NO_GRAVITY
                    , screenW - width, location[1] - height + DensityUtil.dip2px(this, 5f));

            Spring animator = ListAnimations.createReverseAnimator(menuPopup.getContentView(), 40, 7, width, height);
            animator.setCurrentValue(0.0);
            animator.setEndValue(1.0);
        }
    }

    /**
     * Places the share popup 10dp from the right edge. It goes above the row's menuLayout when at
     * least 100px remain there, and just below it otherwise. For example, menuLayout top at 600
     * and popup height 200 leave 400, so the popup opens at y 400.
     */
    void showShareMenu(HeyBroadcastInfo broadcast, int position) {
        this.selectedPosition = position;
        initSharePopup();

        int index = position - transferList.getFirstVisiblePosition();
        LinearLayout menuLayout = (LinearLayout) transferList.getChildAt(index).findViewById(R.id.menuLayout);

        sharePopup.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = sharePopup.getContentView().getMeasuredWidth();
        int height = sharePopup.getContentView().getMeasuredHeight();

        int[] location = new int[2];
        menuLayout.getLocationOnScreen(location);

        int screenW = DensityUtil.getDisplayMetrics(this).widthPixels;
        if (location[1] - height >= 100) {
            sharePopup.showAtLocation(menuLayout, Gravity.NO_GRAVITY
                    , screenW - width - DensityUtil.dip2px(this, 10f), location[1] - height);
        } else {
            sharePopup.showAtLocation(menuLayout, Gravity.NO_GRAVITY
                    , screenW - width - DensityUtil.dip2px(this, 10f), location[1] + menuLayout.getHeight());
        }

        ListAnimations.createTranslateAnimator(sharePopup.getContentView(), 40, 7).setCurrentValue(0.0).setEndValue(1.0);
    }

    /**
     * The empty BitmapDrawable gives the popup a non-null background. Older PopupWindow releases
     * need one before an outside touch can dismiss the popup.
     */
    private void initMenuPopup() {
        if (menuPopup == null) {
            View v = LayoutInflater.from(this).inflate(R.layout.popup_broadcast_menu, null);
            menuPopup = new BroadcastMenuPopup(this, v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            menuPopup.dismiss();
            menuPopup.setOutsideTouchable(true);
            menuPopup.setBackgroundDrawable(new BitmapDrawable());

            v.findViewById(R.id.menu_edit).setOnClickListener(this);
            v.findViewById(R.id.menu_delete).setOnClickListener(this);
            v.findViewById(R.id.menu_report).setOnClickListener(this);
        }
    }

    /**
     * Same one-time setup for the share popup, whose three items are routed to onClick.
     */
    private void initSharePopup() {
        if (sharePopup == null) {
            View v = LayoutInflater.from(this).inflate(R.layout.popup_share, null);
            sharePopup = new BroadcastMorePopup(this, v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            sharePopup.dismiss();
            sharePopup.setOutsideTouchable(true);
            sharePopup.setBackgroundDrawable(new BitmapDrawable());

            v.findViewById(R.id.menu_hey_friend).setOnClickListener(this);
            v.findViewById(R.id.menu_share_wx).setOnClickListener(this);
            v.findViewById(R.id.menu_wx_friend).setOnClickListener(this);
        }
    }

    /**
     * Returns the first length avatar URLs, with length capped at the list size. Asking for 6 with
     * 4 users gives 4 entries, and an empty list gives an empty array.
     */
    private String[] getAvatarUrls(int length, ArrayList<HeyUserInfo> userInfos) {
        length = length > userInfos.size() ? userInfos.size() : length;
        String[] result = new String[length];
        for (int i = 0; i < length; i++) {
            result[i] = userInfos.get(i).getAvatarUrl();
        }

        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful friend pick is handled. The chosen users are kept for the dialog and
        // for onForwardSend.
        if (Activity.RESULT_OK == resultCode && requestCode == 1000) {
            ArrayList<HeyUserInfo> users = (ArrayList<HeyUserInfo>) data.getSerializableExtra("users");
            selectedUsers = (ArrayList<HeyUserInfo>)data.getSerializableExtra("users");
            showShareDialog();
        }
    }

    /**
     * Refills the reusable dialog on every call, from the selected broadcast and the chosen
     * friends: the first media image or none, the content when it is not null, the address, every
     * avatar, and an empty message box.
     */
    private void showShareDialog() {
        if (shareDialog == null) {
            shareDialog = new BroadcastShareDialog(this);
            shareDialog.avatarGrid.setMaxShowCount(4);
            shareDialog.avatarGrid.setDefaultWidth(DensityUtil.dip2px(this, 35f));
            shareDialog.avatarGrid.setDefaultHeight(DensityUtil.dip2px(this, 35f));
            shareDialog.setForwardCallback(this);
        }

        HeyBroadcastInfo broadcastInfo = adapter.getBroadcast(selectedPosition);
        if (broadcastInfo.getMedia() != null && broadcastInfo.getMedia().size() > 0) {
            shareDialog.mediaImage.setVisibility(View.VISIBLE);
            shareDialog.mediaImage.setImageWithURL(broadcastInfo.getMedia().get(0).getMedia());
        } else {
            shareDialog.mediaImage.setVisibility(View.GONE);
        }

        if (broadcastInfo.getContent() != null) {
            shareDialog.contentText.setText(broadcastInfo.getContent());
        }

        shareDialog.addressText.setText(broadcastInfo.getAddress());
        shareDialog.avatarGrid.setLeftMargin(DensityUtil.dip2px(this, 5f));
        shareDialog.avatarGrid.setTotalCount(selectedUsers.size());
        shareDialog.avatarGrid.setImageUrls(getAvatarUrls(selectedUsers.size(), selectedUsers));
        shareDialog.messageEdit.setText("");

        // Measuring first gives the content a size before it is centered on the window. Resize
        // mode makes the window resize for the soft keyboard.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        shareDialog.getContentView().measure(w, h);

        shareDialog.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        shareDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER,0, 0);
    }

    /**
     * Writes the three extras that onCreate requires. The coordinates are put in as floats to
     * match its getFloatExtra reads.
     */
    public static void start(Context context, String address, float latitude, float longitude) {
        Intent intent = new Intent(context, BroadcastLocationActivity.class);
        intent.putExtra("BROADCAST_ADDRESS", address);
        intent.putExtra("BROADCAST_LAT", latitude);
        intent.putExtra("BROADCAST_LON", longitude);
        context.startActivity(intent);
    }

    /**
     * For each chosen friend, sends a rich card linking to the broadcast in a private conversation
     * keyed by open_id, then the typed note if one was entered. Text broadcasts use the app logo
     * as the card image; others use their first media entry. No send callbacks are passed, so the
     * success toast follows the loop without any delivery result, and the share state is then
     * cleared.
     */
    @Override
    public void onForwardSend() {
        HeyBroadcastInfo broadcastInfo = adapter.getBroadcast(selectedPosition);
        RichContentMessage richContentMessage;
        if (broadcastInfo.getType() == HeyBroadcastInfo.TYPE_TEXT) {
            richContentMessage = RichContentMessage.obtain("Hey!"
                    , broadcastInfo.getContent()
                    , "http://app.example/img/applogo-108.png"
                    , "http://app.example/broadcast/comment?bid=" + broadcastInfo.getBid());
        } else {
            richContentMessage = RichContentMessage.obtain("Hey!"
                    , broadcastInfo.getContent()
                    , broadcastInfo.getMedia().get(0).getMedia()
                    , "http://app.example/broadcast/comment?bid=" + broadcastInfo.getBid());
        }

        String text = shareDialog.messageEdit.getText().toString();
        TextMessage textMessage = null;
        if (text != null && text.length() > 0) {
            textMessage = TextMessage.obtain(text);
        }

        for(int i = 0; i < selectedUsers.size(); i++) {
            HeyUserInfo heyUserInfo = selectedUsers.get(i);
            RongIM.getInstance().getRongIMClient().sendMessage(Conversation.ConversationType.PRIVATE
                    , heyUserInfo.getOpen_id()
                    , richContentMessage
                    , ""
                    , ""
                    , null
                    , null);
            if (textMessage != null) {
                RongIM.getInstance().getRongIMClient().sendMessage(Conversation.ConversationType.PRIVATE
                        , heyUserInfo.getOpen_id()
                        , textMessage
                        , ""
                        , ""
                        , null
                        , null);
            }
        }

        ToastUtil.showToast("分享成功");

        resetShareState();
    }

    @Override
    public void onForwardCancel() {
        resetShareState();
    }

    @Override
    public void onChooseFriends() {
        resetShareState();
        chooseFriends();
    }

    /**
     * Leaves selectedUsers null, so showShareDialog and onForwardSend may only run after a new
     * picker result.
     */
    private void resetShareState() {
        shareDialog.avatarGrid.removeAllViews();
        shareDialog.messageEdit.setText("");
        selectedUsers.clear();
        selectedUsers = null;
        shareDialog.dismiss();
    }

}
