/*
 * Shows the signed-in user's broadcasts in a paged list and lets each item be edited, deleted,
 * reported or shared. Pages of ten come from the user-info service, and onSuccess and onError
 * merge them into the shared broadcasts list and settle the refresh or load-more state of the list
 * frame. showMenuAt and showSharePopupAt set selectedPosition, which every popup action, share and
 * activity result then reads, so one of them must run first. Forwarding to friends runs from the
 * picker activity to onActivityResult, which stores selectedUsers and opens showSharePopup; the
 * dialog callback then sends messages and resetShareDialog clears the selection.
 */
package com.elreria.android.hey.ui.broadcast;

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

import cn.sharesdk.framework.ShareSDK;

import com.android.dennis.logic.BaseActivity;
import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.logic.request.BroadcastListCallback;
import com.elreria.android.hey.modle.HeyBroadcastInfo;
import com.elreria.android.hey.modle.HeyUserInfo;
import com.elreria.android.hey.ui.chat.PrivateChatActivity;
import com.elreria.android.hey.util.CommonUtils;
import com.elreria.android.hey.util.DensityUtil;
import com.elreria.android.hey.util.ListAnimations;
import com.elreria.android.hey.util.ShareUtils;
import com.elreria.android.hey.util.TimeUtils;
import com.elreria.android.hey.util.ToastUtil;
import com.elreria.android.hey.view.BroadcastShareDialog;
import com.elreria.android.hey.view.NavigateBar;
import com.elreria.android.hey.view.loading.HeyFramLayout;
import com.facebook.rebound.Spring;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 我发起的广播
 */
public class SelfBroadcastActivity extends BaseActivity implements View.OnClickListener, BroadcastListCallback, BroadcastShareDialog.ForwardCallback {

    private NavigateBar navigateBar;

    private ListView listView;

    /**
     * Backing list shared with the adapter; a page-1 response replaces its contents, later pages
     * append, and edit results replace entries in place.
     */
    List<HeyBroadcastInfo> broadcasts = new ArrayList<HeyBroadcastInfo>();
    BroadcastListAdapter adapter;

    /**
     * Index into broadcasts of the row whose menu or share popup was opened last; it stays -1
     * until then.
     */
    int selectedPosition = -1;

    HeyFramLayout listLayout;

    /**
     * Page number sent with each request; onSuccess and onError compare it with 1 to tell a
     * refresh from a load-more, and step it back by one when a later page fails or comes back
     * empty.
     */
    int pageIndex = 1;

    PopupWindow menuWindow;

    PopupWindow shareWindow;

    /**
     * Created on the first showSharePopup call and reused after that; resetShareDialog clears and
     * hides it without discarding it.
     */
    BroadcastShareDialog shareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_broadcast);
        // Paired with ShareSDK.stopSDK in onDestroy.
        ShareSDK.initSDK(this);
        initViews();
        loadFirstPage();
    }

    private void initViews() {
        navigateBar = (NavigateBar) findViewById(R.id.topbar_layout);
        listView = (ListView) findViewById(R.id.listView);
        listLayout = (HeyFramLayout) findViewById(R.id.test_list_view_frame);
        // Load-more stays off until onSuccess has seen at least ten items.
        listLayout.setLoadMoreEnable(false);

        navigateBar.setTitleText("我的广播");
        navigateBar.setLeftIcon(R.drawable.ic_back, new SelfBroadcastBackClickListener(this));

        adapter = new BroadcastListAdapter(this, broadcasts);
        adapter.setListView(listView);
        // The field is assigned before the adapter receives it, so the adapter and the activity
        // share one listener instance.
        itemListener = new SelfBroadcastActionListener(this);
        adapter.setListener(itemListener);
        listView.setAdapter(adapter);

        listLayout.setPtrHandler(new SelfBroadcastRefreshHandler(this));
        listLayout.setOnLoadMoreListener(new SelfBroadcastLoadMoreListener(this));
    }

    private void loadFirstPage() {
        // Without a network no request is sent and no progress dialog is shown.
        if (!CommonUtils.isNetworkConnected(this)) {
            ToastUtil.showToast(getString(R.string.none_network));
            return;
        }
        // Resetting to 1 makes onSuccess clear the old items instead of appending to them.
        pageIndex = 1;
        showProgressDialog("请稍候...");
        // Page size 10 matches the threshold that onSuccess uses to enable load-more.
        ServiceLocator.getUserInfoService().loadUserBroadcasts(pageIndex, 10, null, new SelfBroadcastDataListener(this));
    }

    final void refreshList() {
        if (broadcasts != null && broadcasts.size() > 0) {
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Gives each incoming item a relative-time label built from its create_time before it joins
     * the shown list.
     */
    void setTimeTips(List<HeyBroadcastInfo> broadcastList) {
        if (broadcasts != null) {
            for (HeyBroadcastInfo info : broadcastList) {
                info.setTimeTip(TimeUtils.formatRelativeTime(info.getCreate_time()));
            }
        }
    }

    @Override
    public void onSuccess(List<HeyBroadcastInfo> broadcastList) {
        // A response that arrives while the activity is finishing is dropped without touching the
        // views.
        if (isFinishing()) {
            return;
        }
        // Page 1 replaces the list, and any other page appends to it.
        if (pageIndex == 1) {
            broadcasts.clear();
        }

        if (broadcastList != null && broadcastList.size() > 0) {
            setTimeTips(broadcastList);
            broadcasts.addAll(broadcastList);
        }

        refreshList();

        if (pageIndex == 1) {
            listLayout.finishRefresh();
        } else {
            if (broadcastList != null && broadcastList.size() > 0) {
                listLayout.finishLoadMore(true);
            } else {
                ToastUtil.showToast("没有更多的数据了");
                // An empty later page moves the counter back to the last page that returned data,
                // so the next load-more asks for the same page again.
                pageIndex--;
                listLayout.finishLoadMore(false);
            }
        }
        // Load-more stays enabled only when the response is non-null and the accumulated list
        // holds at least 10 items. For example, a first page of 7 gives 7 < 10, so it is turned
        // off; a first page of 10 turns it on.
        listLayout.setLoadMoreEnable(!(broadcastList == null || broadcasts.size() < 10));
    }

    @Override
    public void onError(String msg) {
        if (isFinishing()) {
            return;
        }
        // A failed refresh only ends the refresh animation, while a failed later page also rolls
        // pageIndex back by one.
        if (pageIndex == 1) {
            listLayout.finishRefresh();
        } else {
            pageIndex--;
            listLayout.finishLoadMore(true);
        }
        ToastUtil.showToast(msg);
    }

    @Override
    public void onForwardSend() {
        // Builds a rich card for the selected broadcast. Text broadcasts use the fixed logo image,
        // other types use the first media URL, and the link always carries the broadcast's bid.
        HeyBroadcastInfo info = broadcasts.get(selectedPosition);
        RichContentMessage content = null;
        if (info.getType() == HeyBroadcastInfo.TYPE_TEXT) {
            content = RichContentMessage.obtain("Hey!", info.getContent(),
                    "http://app-host.example/img/logo-108.png",
                    "http://app-host.example/broadcast/comment?bid=" + info.getBid());
        } else {
            content = RichContentMessage.obtain("Hey!", info.getContent(),
                    info.getMedia().get(0).getMedia(),
                    "http://app-host.example/broadcast/comment?bid=" + info.getBid());
        }
        // The note typed in the dialog is sent as a separate text message after the card, but only
        // when it is non-empty.
        final String message = shareDialog.messageEdit.getText().toString();
        TextMessage textMsg = null;
        if (message != null && message.length() > 0) {
            textMsg = TextMessage.obtain(message);
        }

        // Each chosen user gets a private card message and then the optional note. No send
        // callback is passed, so the success toast appears as soon as the sends are issued.
        for (int i = 0; i < selectedUsers.size(); i++) {
            HeyUserInfo user = selectedUsers.get(i);
            RongIM.getInstance().getRongIMClient().sendMessage(Conversation
                    .ConversationType.PRIVATE, user.getOpen_id(), content, "", "", null, null);
            if (textMsg != null) {
                RongIM.getInstance().getRongIMClient().sendMessage(Conversation
                        .ConversationType.PRIVATE, user.getOpen_id(), textMsg, "", "", null, null);
            }
        }

        ToastUtil.showToast("分享成功");

        // Empties the dialog and the selection, so a later forward starts from a fresh picker
        // result.
        resetShareDialog();
    }

    @Override
    public void onForwardCancel() {
        resetShareDialog();
    }

    @Override
    public void onChooseFriends() {
        // Throws away the current selection and reopens the picker; its result reopens the dialog
        // through onActivityResult.
        resetShareDialog();
        openFriendPicker();
    }

    /**
     * Request codes that onActivityResult uses to route each returning activity's result.
     */
    private static final int REQUEST_SELECT_USER = 1000;

    static final int REQUEST_EDIT_REPLY = 1003;

    private static final int REQUEST_EDIT_BROADCAST = 1004;

    /**
     * 打开私信的好友选择界面
     */
    private void openFriendPicker() {
        // Opens the picker in multi-choose mode; the chosen users come back in the "users" extra.
        Intent intent = new Intent();
        intent.setClass(this, PrivateChatActivity.class);
        intent.putExtra("title", "选择嘿友");
        intent.putExtra("isForChoose", true);
        intent.putExtra("isMultiChoose", true);
        startActivityForResult(intent, REQUEST_SELECT_USER);
    }

    /**
     * Users returned by the picker. showSharePopup and onForwardSend read them, and
     * resetShareDialog sets the field to null, so these readers rely on a fresh picker result.
     */
    ArrayList<HeyUserInfo> selectedUsers;

    /**
     * Clears the avatars and the note, empties and drops the user list, then hides the dialog.
     */
    private void resetShareDialog() {
        shareDialog.avatarGrid.removeAllViews();
        shareDialog.messageEdit.setText("");
        selectedUsers.clear();
        selectedUsers = null;
        shareDialog.dismiss();
    }

    private OnBroadcastItemClickListener itemListener;

    /**
     * Built only once. The activity's onClick handles the three menu entries, using
     * selectedPosition to pick the broadcast.
     */
    private void initMenuPopup() {
        if (menuWindow == null) {
            // 一个自定义的布局，作为显示的内容
            View contentView = LayoutInflater.from(this).inflate(R.layout.popup_broadcast_menu, null);
            menuWindow = new SelfBroadcastPopupFirst(this, contentView, ViewGroup.LayoutParams
                    .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            menuWindow.dismiss();
            // 设置外部可点击
            menuWindow.setOutsideTouchable(true);

            // 设置弹出窗体可点击
            menuWindow.setBackgroundDrawable(new BitmapDrawable());

            contentView.findViewById(R.id.menu_edit).setOnClickListener(this);
            contentView.findViewById(R.id.menu_delete).setOnClickListener(this);
            contentView.findViewById(R.id.menu_report).setOnClickListener(this);
        }
    }

    private void showSharePopup() {
        // The dialog is built on first use; its avatar grid shows at most 4 avatars of 35dp each.
        if (shareDialog == null) {
            shareDialog = new BroadcastShareDialog(this);
            shareDialog.avatarGrid.setMaxShowCount(4);
            shareDialog.avatarGrid.setDefaultWidth(DensityUtil.dpToPx(this, 35.0F));
            shareDialog.avatarGrid.setDefaultHeight(DensityUtil.dpToPx(this, 35.0F));
            shareDialog.setForwardCallback(this);
        }

        // Fills the dialog from the selected broadcast. The media image is shown only when at
        // least one media entry exists.
        HeyBroadcastInfo info = broadcasts.get(selectedPosition);
        if (info.getMedia() != null && info.getMedia().size() > 0) {
            shareDialog.mediaImage.setVisibility(View.VISIBLE);
            shareDialog.mediaImage.setImageWithURL(info.getMedia().get(0).getMedia());
        } else {
            shareDialog.mediaImage.setVisibility(View.GONE);
        }

        if (info.getContent() != null) {
            shareDialog.contentText.setText(info.getContent());
        }
        shareDialog.addressText.setText(info.getAddress());
        // The total count covers every selected user, while buildAvatarUrls supplies at most 5
        // avatar URLs.
        shareDialog.avatarGrid.setTotalCount(selectedUsers.size());
        shareDialog.avatarGrid.setLeftMargin(DensityUtil.dpToPx(this, 5.0F));
        shareDialog.avatarGrid.setImageUrls(buildAvatarUrls(5, selectedUsers));

        shareDialog.messageEdit.setText("");
        // The content is measured with unspecified specs and the dialog is centred over the decor
        // view. Adjust-resize lets the window shrink for the soft keyboard instead of covering the
        // note field.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        shareDialog.getContentView().measure(w, h);
        shareDialog.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        shareDialog.showAtLocation(SelfBroadcastActivity.this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Returns the avatar URLs of the first min(maxNum, size) users. For example, with maxNum 5,
     * three users give 3 URLs and eight users give 5.
     */
    private String[] buildAvatarUrls(int maxNum, ArrayList<HeyUserInfo> users) {
        int num = maxNum;
        if (num > users.size()) {
            num = users.size();
        }
        String[] urls = new String[num];
        for (int i = 0; i < num; i++) {
            urls[i] = users.get(i).getAvatarUrl();
        }
        return urls;
    }

    void showMenuAt(int position) {
        selectedPosition = position;
        initMenuPopup();
        HeyBroadcastInfo broadcast = broadcasts.get(position);
        // When the broadcast's open id matches the signed-in user's, edit and delete are shown;
        // otherwise only report is shown.
        if (ServiceLocator.getUserInfoService().getUserInfo().getOpen_id().equals(broadcast.getOpen_id())) {
            menuWindow.getContentView().findViewById(R.id.menu_report).setVisibility(View.GONE);
            menuWindow.getContentView().findViewById(R.id.menu_edit).setVisibility(View.VISIBLE);
            menuWindow.getContentView().findViewById(R.id.menu_delete).setVisibility(View.VISIBLE);
        } else {
            menuWindow.getContentView().findViewById(R.id.menu_report).setVisibility(View.VISIBLE);
            menuWindow.getContentView().findViewById(R.id.menu_edit).setVisibility(View.GONE);
            menuWindow.getContentView().findViewById(R.id.menu_delete).setVisibility(View.GONE);
        }

        // Subtracting the first visible position turns the adapter position into a child index;
        // for example, position 12 with first visible 9 gives child 3.
        int first = listView.getFirstVisiblePosition();
        View clickedInstance = listView.getChildAt(position - first);
        ImageView arrow = (ImageView)clickedInstance.findViewById(R.id.drop_arrow);
        menuWindow.getContentView().measure(0, 0);
        int width = menuWindow.getContentView().getMeasuredWidth();
        int height    = menuWindow.getContentView().getMeasuredHeight();

        int[] location = new int[2];
        arrow.getLocationOnScreen(location);

        int dw        = DensityUtil.getDisplayMetrics(this).widthPixels;
        int dh        = DensityUtil.getDisplayMetrics(this).heightPixels;

        // The menu opens below the arrow if at least 10px remain after the arrow and the menu
        // height. For example, with a screen height of 1920, arrow top at 1500, arrow height 40
        // and menu height 300, 80 px remain, so it opens below. Its x value of dw - width puts it
        // against the right edge, shifted up 5dp so it overlaps the arrow.
        if (dh - location[1] - arrow.getHeight() - height >= 10) {
            // 有足够大的空间显示在menu下方
            menuWindow.getContentView().findViewById(R.id.bottomArrow).setVisibility(View.GONE);
            menuWindow.getContentView().findViewById(R.id.topArrow).setVisibility(View.VISIBLE);

            menuWindow.showAtLocation(arrow, Gravity.NO_GRAVITY, (dw - width),
                    location[1] + arrow.getHeight() - DensityUtil.dpToPx(this, 5.0F));

            //再给contentview做动画
            Spring play = ListAnimations.createDelayedAnimator(menuWindow.getContentView(), 40, 7, width, height);
            play.setCurrentValue(0.0);
            play.setEndValue(1.0);
        } else {
            // Otherwise the menu opens above the arrow with its bottom pointer shown, its top edge
            // at arrow top - height + 5dp.
            menuWindow.getContentView().findViewById(R.id.bottomArrow).setVisibility(View.VISIBLE);
            menuWindow.getContentView().findViewById(R.id.topArrow).setVisibility(View.GONE);
            menuWindow.showAtLocation(arrow, Gravity.NO_GRAVITY, (dw - width),
                    location[1] - height + DensityUtil.dpToPx(this, 5.0F));
            Spring play = ListAnimations.createReverseAnimator(menuWindow.getContentView(), 40, 7, width, height);
            play.setCurrentValue(0.0);
            play.setEndValue(1.0);
        }
    }

    private void initSharePopup() {
        if (shareWindow == null) {
            // 一个自定义的布局，作为显示的内容
            View contentView = LayoutInflater.from(this).inflate(R.layout.popup_share, null);
            shareWindow = new SelfBroadcastPopupSecond(this, contentView, ViewGroup.LayoutParams
                    .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            shareWindow.dismiss();
            // 设置外部可点击
            shareWindow.setOutsideTouchable(true);

            // 设置弹出窗体可点击
            shareWindow.setBackgroundDrawable(new BitmapDrawable());

            contentView.findViewById(R.id.menu_hey_friend).setOnClickListener(this);
            contentView.findViewById(R.id.menu_share_wx).setOnClickListener(this);
            contentView.findViewById(R.id.menu_wx_friend).setOnClickListener(this);
        }
    }

    void showSharePopupAt(HeyBroadcastInfo broadcast, int position) {
        selectedPosition = position;
        initSharePopup();

        int first = listView.getFirstVisiblePosition();
        View clickedInstance = listView.getChildAt(position - first);
        // The anchor is the row's menuLayout. The popup sits 10dp from the right edge, above the
        // anchor if at least 100px of screen lie above it, and below it otherwise.
        LinearLayout arrow = (LinearLayout)clickedInstance.findViewById(R.id.menuLayout);
        shareWindow.getContentView().measure(0, 0);
        int width = shareWindow.getContentView().getMeasuredWidth();
        int height    = shareWindow.getContentView().getMeasuredHeight();

        int[] location = new int[2];
        arrow.getLocationOnScreen(location);

        int dw        = DensityUtil.getDisplayMetrics(this).widthPixels;
        if (location[1] - height >= 100) {
            shareWindow.showAtLocation(arrow, Gravity.NO_GRAVITY, (dw - width - DensityUtil.dpToPx(this, 10.0F)),
                    (location[1] - height));
        } else {
            shareWindow.showAtLocation(arrow, Gravity.NO_GRAVITY, (dw - width - DensityUtil.dpToPx(this, 10.0F)),
                    (location[1] + arrow.getHeight()));
        }

        //再给contentview做动画
        ListAnimations.createTranslateAnimator(shareWindow.getContentView(), 40, 7).setCurrentValue(0.0).setEndValue(1.0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_edit: {
                menuWindow.dismiss();

                // Opens SendBroadcastActivity in edit mode with type 2; the edited broadcast
                // returns under REQUEST_EDIT_BROADCAST.
                HeyBroadcastInfo broadcast = adapter.getBroadcastInfo(selectedPosition);
                Intent intent = new Intent(SelfBroadcastActivity.this, SendBroadcastActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("broadcast", broadcast);
                bundle.putInt("type", 2);
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_EDIT_BROADCAST);
            }
            break;

            case R.id.menu_delete: {
                menuWindow.dismiss();
                // The menu closes before the network check, so an offline delete only shows a
                // toast.
                if (!CommonUtils.isNetworkConnected(this)) {
                    ToastUtil.showToast(getString(R.string.none_network));
                    return;
                }
                HeyBroadcastInfo broadcast = broadcasts.get(selectedPosition);
                showProgressDialog("正在删除...");
                // The callback receives the broadcast object itself rather than its position.
                ServiceLocator.getUserInfoService().deleteBroadcast(broadcast.getBid(), "1", "2", null, null, "0", new SelfBroadcastDeleteCallback(this,broadcast));
            }
            break;

            case R.id.menu_report: {
                HeyBroadcastInfo broadcast = adapter.getBroadcastInfo(selectedPosition);
                Intent intent = new Intent(SelfBroadcastActivity.this, ReportActivity.class);
                intent.putExtra("tid", broadcast.getBid());
                startActivity(intent);
                menuWindow.dismiss();
            }
            break;

            case R.id.menu_hey_friend: {
                shareWindow.dismiss();
                openFriendPicker();
            }
            break;

            case R.id.menu_share_wx: {
                HeyBroadcastInfo broadcast = adapter.getBroadcastInfo(selectedPosition);
                String imagePath = "http://app-host.example/img/logo-108.png";
                // Any broadcast whose type is above 0 shares its first media URL as the image;
                // others share the fixed logo.
                if (broadcast.getType() > 0) {
                    imagePath = broadcast.getMedia().get(0).getMedia();
                }
                ShareUtils.shareToWechat("Hey!", broadcast.getContent(), "http://app-host.example/broadcast/comment?bid=" + broadcast.getBid(),
                        null, imagePath, new SelfBroadcastShareResultListener(this));
                shareWindow.dismiss();
            }
            break;

            case R.id.menu_wx_friend: {
                HeyBroadcastInfo broadcast = adapter.getBroadcastInfo(selectedPosition);
                String imagePath = "http://app-host.example/img/logo-108.png";
                if (broadcast.getType() > 0) {
                    imagePath = broadcast.getMedia().get(0).getMedia();
                }
                ShareUtils.shareToWechatMoments("Hey!", broadcast.getContent(), "http://app-host.example/broadcast/comment?bid=" + broadcast.getBid(),
                        null, imagePath, new SelfBroadcastMomentsShareResultListener(this));
                shareWindow.dismiss();
            }
            break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops ShareSDK before the superclass tears the activity down.
        ShareSDK.stopSDK(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int request, int result, Intent data) {
        // Any other result or request code goes to the superclass.
        if (RESULT_OK == result && request == REQUEST_EDIT_REPLY) {
            // A reply edit reports its own position; the -1 default applies only when the extra is
            // missing.
            HeyBroadcastInfo updated = (HeyBroadcastInfo) data.getSerializableExtra("broadcast");
            int position = data.getIntExtra("position", -1);
            broadcasts.set(position, updated);
            adapter.updateItem(updated, position);

        } else if (RESULT_OK == result && request == REQUEST_SELECT_USER) {
            // Stores the picked users and opens the forward dialog, whose sizes and avatars are
            // built from this list.
            selectedUsers = (ArrayList<HeyUserInfo>) data.getSerializableExtra("users");
            showSharePopup();
        } else if (RESULT_OK == result && request == REQUEST_EDIT_BROADCAST) {
            HeyBroadcastInfo updated = (HeyBroadcastInfo) data.getSerializableExtra("broadcast");
            // Copies the old item's time tip onto the returned broadcast so the row keeps its
            // relative-time label.
            updated.setTimeTip(broadcasts.get(selectedPosition).getTimeTip());
            broadcasts.set(selectedPosition, updated);
            adapter.setItems(broadcasts);
            adapter.notifyDataSetChanged();
        } else {
            super.onActivityResult(request, result, data);
        }
    }
}
