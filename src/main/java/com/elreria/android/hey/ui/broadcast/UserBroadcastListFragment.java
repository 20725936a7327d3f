/*
 * Shows one user's broadcasts as a paged list inside a scroll-tab container, with per-item menu
 * and share popups, sharing to Wechat and to in-app friends. newInstance stores the user id,
 * onCreate reads it back, and onCreateView binds the views and calls setupList, which builds the
 * adapter and listeners and requests page 1. Page results come back through onSuccess and onError,
 * which merge into the shared broadcasts list and move the page counter. showMenuPopup and
 * showSharePopup record selectedPosition, and later clicks, activity results and the forward
 * dialog all index broadcasts with it. Child screens return through onActivityResult under request
 * codes 1000, 1002, 1003 and 1004.
 */
package com.elreria.android.hey.ui.broadcast;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.logic.request.BroadcastListCallback;
import com.elreria.android.hey.modle.HeyBroadcastInfo;
import com.elreria.android.hey.modle.HeyMedia;
import com.elreria.android.hey.modle.HeyUserInfo;
import com.elreria.android.hey.ui.base.ScrollTabFragment;
import com.elreria.android.hey.ui.chat.PrivateChatActivity;
import com.elreria.android.hey.util.DensityUtil;
import com.elreria.android.hey.util.CommonUtils;
import com.elreria.android.hey.util.ListAnimations;
import com.elreria.android.hey.util.ShareUtils;
import com.elreria.android.hey.util.TimeUtils;
import com.elreria.android.hey.util.ToastUtil;
import com.elreria.android.hey.util.ViewUtils;
import com.elreria.android.hey.view.BroadcastShareDialog;
import com.elreria.android.hey.view.loading.HeyFramLayout;
import com.elreria.android.hey.view.scrolltab.helper.ScrollTabTouchHelper;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Acts as the click listener for every popup menu entry, as the callback for broadcast pages, and
 * as the forward callback of the share dialog. As a result, much of its behaviour is driven from
 * outside its own methods.
 */
public class UserBroadcastListFragment extends ScrollTabFragment implements View.OnClickListener,
        BroadcastListCallback, BroadcastShareDialog.ForwardCallback {

    /**
     * Argument key under which newInstance stores the user id and onCreate reads it back.
     */
    private static final String KEY_USER_ID = "KEY_USER_ID";

    String userId;
    RelativeLayout gradientLayout1;
    RelativeLayout gradientLayout2;
    RelativeLayout gradientLayout3;
    LinearLayout loadingBlock;
    RelativeLayout emptyLayout;
    RelativeLayout specificView;
    HeyFramLayout listFrame;
    ListView listView;
    RelativeLayout timeLayout;
    TextView timeText;

    ImageView gradientImg;
    /**
     * Starts true; no method in this class changes it.
     */
    boolean canLoadMore = true;

    Timer timer = new Timer();
    BroadcastListAdapter adapter;
    LinearLayout contentLayout;
    float scrollOffset = 0;

    Spring bannerAnimator;
    Spring expandAnimator;
    Spring showAnimator;
    /**
     * Set true in onStop and false again in onResume, so it tracks whether the fragment is
     * currently in the stopped state.
     */
    boolean isStopped = false;
    PopupWindow menuPopup;
    /**
     * One-based number of the last requested page. loadBroadcasts resets it to 1, and onSuccess or
     * onError step it back by one when a later page comes back empty or fails.
     */
    int page = 1;
    int pendingPosition = -1;
    PopupWindow sharePopup;
    BroadcastShareDialog shareDialog;
    /**
     * Friends returned by the picker under request 1000. dismissShareDialog clears the list and
     * then nulls it, so every share needs a fresh pick.
     */
    ArrayList<HeyUserInfo> selectedUsers;
    HeyBroadcastInfo selectedBroadcast;
    Handler handler = new Handler();
    /**
     *  List of broadcasts
     */
    List<HeyBroadcastInfo> broadcasts = new ArrayList<>();
    /**
     * Index into broadcasts of the item whose menu or share popup was opened last, and -1 before
     * any popup has been shown. The edit, delete, report and share actions, the 1004 result and
     * onForwardSend all read it.
     */
    int selectedPosition = -1;
    private OnBroadcastItemClickListener itemActionListener;


    /**
     * Decides, from raw touch events and the list's scroll state, whether the scroll-tab container
     * may take the touch; see shouldInterceptTouch.
     */
    private ScrollTabTouchHelper touchHelper = new ScrollTabTouchHelper();


    /**
     * Puts the user id into the fragment arguments rather than a field, because the framework
     * keeps arguments when it re-creates the fragment and a plain field would be lost.
     */
    public static UserBroadcastListFragment newInstance(String userId) {
        UserBroadcastListFragment fragment = new UserBroadcastListFragment();
        Bundle args = new Bundle();
        args.putString(KEY_USER_ID, userId);
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments userId stays null and only a toast is shown, so the later page request
        // in loadBroadcasts is sent with a null user id.
        Bundle args = getArguments();
        if (args != null) {
            this.userId = args.getString(KEY_USER_ID);
        } else {
            ToastUtil.showToast("数据错误");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_self_broadcast_list, container, false);
        gradientLayout1 = (RelativeLayout) view.findViewById(R.id.gradient);
        gradientLayout2 = (RelativeLayout) view.findViewById(R.id.gradient2);
        gradientLayout3 = (RelativeLayout) view.findViewById(R.id.gradient3);
        loadingBlock = (LinearLayout) view.findViewById(R.id.loadingBlock);
        timeLayout = (RelativeLayout) view.findViewById(R.id.timeLayout);
        timeText = (TextView) view.findViewById(R.id.timeText);
        contentLayout = (LinearLayout) view.findViewById(R.id.contentLayout);
        specificView = (RelativeLayout) view.findViewById(R.id.specificView);
        emptyLayout = (RelativeLayout) view.findViewById(R.id.emptyView);
        listView = (ListView) view.findViewById(R.id.listView);
        listFrame = (HeyFramLayout) view.findViewById(R.id.test_list_view_frame);
        // Load-more paging is on and pull-to-refresh is off, while setupList still installs a
        // refresh handler on the same frame.
        listFrame.setLoadMoreEnable(true);
        listFrame.setPullToRefresh(false);
        // setupList attaches the adapter and handlers to listView and listFrame, so both must be
        // bound before it runs.
        setupList();
        gradientImg = (ImageView) view.findViewById(R.id.gradientImg);

        final ViewTreeObserver observer = view.getViewTreeObserver();
        // Registered on the root view's tree observer, so the listener runs after layout passes,
        // when view sizes are known.
        observer.addOnGlobalLayoutListener(new ScrollLayoutListener(this, view));

        // Paired with ShareSDK.stopSDK in onDestroy. The Wechat share actions in onClick need the
        // SDK initialised first.
        ShareSDK.initSDK(getActivity());

        return view;
    }



    /**
     * Changes only the height in the view's existing layout params. Re-setting the params asks for
     * a new layout, and the view must already have layout params or the call fails.
     */
    void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }



    @Override
    public void onStop() {
        isStopped = true;
        super.onStop();
    }

    @Override
    public void onDetach() {
        // Cancels the timer when the fragment leaves its activity, which also ends its worker
        // thread.
        if (timer != null) {
            timer.cancel();
        }
        super.onDetach();
    }


    @Override
    public void onDestroy() {
        ShareSDK.stopSDK(getActivity());
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
        isStopped = false;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch acts only on RESULT_OK and a known request code; any other combination goes
        // to the base class. The 1002, 1003 and 1004 branches assume a non-null data intent
        // carrying a "broadcast" extra.
        if (Activity.RESULT_OK == resultCode && requestCode == 1002) {
            HeyBroadcastInfo broadcast = (HeyBroadcastInfo) data.getSerializableExtra("broadcast");
            this.selectedBroadcast = broadcast;
            // A broadcast returned under 1002 is shown as a standalone row in specificView rather
            // than added to broadcasts. The empty view is hidden, the list jumps to the top, and
            // DelayedRunnable runs 300 ms later.
            emptyLayout.setVisibility(View.GONE);
            timeText.setText("刚刚");
            if (selectedBroadcast != null) {
                View itemView = getItemView(selectedBroadcast, null);
                specificView.addView(itemView);
                listView.setSelection(0);
                handler.postDelayed(new DelayedRunnable(this), 300);
            }
        }  else if (Activity.RESULT_OK == resultCode && requestCode == 1003) {
            HeyBroadcastInfo broadcast = (HeyBroadcastInfo) data.getSerializableExtra("broadcast");
            // The "position" extra is used directly as the index into broadcasts, so it must be a
            // valid index.
            int position = data.getIntExtra("position", -1);
            broadcasts.set(position, broadcast);
            adapter.updateItem(broadcast, position);

        }  else if (Activity.RESULT_OK == resultCode && requestCode == 1000) {
            // This is the result of openFriendPicker, and the picked users feed the share dialog
            // opened next.
            selectedUsers = (ArrayList<HeyUserInfo>) data.getSerializableExtra("users");
            showShareDialog();

        } else if (Activity.RESULT_OK == resultCode && requestCode == 1004) {
            HeyBroadcastInfo broadcast = (HeyBroadcastInfo) data.getSerializableExtra("broadcast");
            // The returned edit carries over the time tip of the entry it replaces, so the row
            // keeps its relative-time label. The whole list is then handed back to the adapter and
            // redrawn.
            broadcast.setTimeTip(broadcasts.get(selectedPosition).getTimeTip());
            broadcasts.set(selectedPosition, broadcast);
            adapter.setItems(broadcasts);
            adapter.notifyDataSetChanged();
        } else{
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    private void setupList() {
        // Origami tension 70 and friction 5 make a loose, bouncy spring, whose value changes drive
        // SpringAlphaListener.
        bannerAnimator = SpringSystem.create().createSpring().setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(70.0, 5.0)).addListener(new SpringAlphaListener(this));
        // The first page is requested before the adapter exists; the adapter is built over this
        // same broadcasts list object.
        loadBroadcasts();
        adapter = new BroadcastListAdapter(getActivity(), broadcasts);
        adapter.setListView(listView);
        listView.setOnScrollListener(new StickyHeaderScrollListener(this));
        itemActionListener = new BroadcastItemActions(this);
        adapter.setListener(itemActionListener);
        listView.setAdapter(adapter);

        listFrame.setPtrHandler(new RefreshHandler(this));
        listFrame.setOnLoadMoreListener(new LoadMoreListener(this));

    }

    /**
     * Returns true when there is no list, or when row 0 is the first visible row and its top edge
     * sits exactly at 0 (an empty list with no child also counts). For example, with row 0 visible
     * but scrolled to top -12, the result is false.
     */
    public boolean isListAtTop(ListView listView) {
        boolean isListTop = true;
        if (listView != null) {
            int firstVisible = listView.getFirstVisiblePosition();
            if (firstVisible == 0) {
                View firstChild = listView.getChildAt(0);
                if (firstChild != null && firstChild.getTop() != 0) {
                    isListTop = false;
                }
            } else {
                isListTop = false;
            }
        }
        return isListTop;
    }

    private void createMenuPopup() {
        // The popup is built once and reused. Later calls only adjust which entries are visible
        // and where the popup appears.
        if (menuPopup == null) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_broadcast_menu, null);

            menuPopup = new UserBroadcastMenuPopupWindow(this, view, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // Dismissed right after construction so it starts hidden. PopupWindow needs a non-null
            // background for outside touches to dismiss it on older platform versions, hence the
            // empty BitmapDrawable.
            menuPopup.dismiss();
            menuPopup.setOutsideTouchable(true);
            menuPopup.setBackgroundDrawable(new BitmapDrawable());

            // All three entries route to this fragment's onClick, which uses selectedPosition to
            // know which broadcast they act on.
            view.findViewById(R.id.menu_edit).setOnClickListener(this);
            view.findViewById(R.id.menu_delete).setOnClickListener(this);
            view.findViewById(R.id.menu_report).setOnClickListener(this);
        }
    }

    private void createSharePopup() {
        // Built lazily and reused, like the menu popup. Its three share entries are also handled
        // in onClick.
        if (sharePopup == null) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_share, null);

            sharePopup = new UserBroadcastSharePopupWindow(this, view, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            sharePopup.dismiss();
            sharePopup.setOutsideTouchable(true);
            sharePopup.setBackgroundDrawable(new BitmapDrawable());

            view.findViewById(R.id.menu_hey_friend).setOnClickListener(this);
            view.findViewById(R.id.menu_share_wx).setOnClickListener(this);
            view.findViewById(R.id.menu_wx_friend).setOnClickListener(this);
        }
    }

    void showMenuPopup(int position) {
        this.selectedPosition = position;
        createMenuPopup();

        HeyBroadcastInfo info = broadcasts.get(position);
        // The user's own broadcast shows edit and delete and hides report; anyone else's shows
        // only report. The check compares the logged-in user's open_id with the broadcast's
        // open_id.
        if (ServiceLocator.getInstance().getUserInfo().getOpen_id().equals(info.getOpen_id())) {
            menuPopup.getContentView().findViewById(R.id.menu_report).setVisibility(View.GONE);
            menuPopup.getContentView().findViewById(R.id.menu_edit).setVisibility(View.VISIBLE);
            menuPopup.getContentView().findViewById(R.id.menu_delete).setVisibility(View.VISIBLE);
        } else {
            menuPopup.getContentView().findViewById(R.id.menu_report).setVisibility(View.VISIBLE);
            menuPopup.getContentView().findViewById(R.id.menu_edit).setVisibility(View.GONE);
            menuPopup.getContentView().findViewById(R.id.menu_delete).setVisibility(View.GONE);
        }

        int first = listView.getFirstVisiblePosition();
        // ListView children hold only the visible rows, so the adapter position is shifted by the
        // first visible position. For example, position 7 with first visible 5 gives child 2. The
        // row must be on screen, or convertView is null.
        View convertView = listView.getChildAt(position - first);
        ImageView img = (ImageView) convertView.findViewById(R.id.drop_arrow);

        // Measured with no constraints to get the popup's natural size, which is needed before it
        // is shown to compute both the placement and the animation.
        menuPopup.getContentView().measure(View.MeasureSpec.UNSPECIFIED,View.MeasureSpec.UNSPECIFIED);
        int measureWidth = menuPopup.getContentView().getMeasuredWidth();
        int measureHeight = menuPopup.getContentView().getMeasuredHeight();

        int[] location = new int[2];
        img.getLocationOnScreen(location);
        DisplayMetrics displayMetrics = DensityUtil.getDisplayMetrics(getActivity());
        int screenWidth = displayMetrics.widthPixels;
        // Show below the arrow if there is room, otherwise above it
        int spareSpace = displayMetrics.heightPixels - location[1] - img.getHeight() - measureHeight;
        // Example: screen height 1920, arrow top 1500, arrow height 40 and popup height 300 give
        // 80 spare pixels, so the popup opens below. With the arrow top at 1700 the result is
        // -120, so it opens above. Either way the popup is right-aligned to the screen and
        // overlaps the arrow by 5dp.
        if (spareSpace >= 10) {
            menuPopup.getContentView().findViewById(R.id.bottomArrow).setVisibility(View.GONE);
            menuPopup.getContentView().findViewById(R.id.topArrow).setVisibility(View.VISIBLE);
            menuPopup.showAtLocation(img, Gravity.NO_GRAVITY, screenWidth - measureWidth, location[1] + img.getHeight() - DensityUtil.dip2px(getActivity(), 5));
            Spring spring = ListAnimations.createDelayedAnimator(menuPopup.getContentView(), 40, 7, measureWidth, measureHeight);
            // Setting the current value to 0 and then the end value to 1 starts the spring
            // animating towards 1.
            spring.setCurrentValue(0);
            spring.setEndValue(1);
        } else {
            menuPopup.getContentView().findViewById(R.id.bottomArrow).setVisibility(View.VISIBLE);
            menuPopup.getContentView().findViewById(R.id.topArrow).setVisibility(View.GONE);
            menuPopup.showAtLocation(img, Gravity.NO_GRAVITY, screenWidth - measureWidth, location[1] - measureHeight + DensityUtil.dip2px(getActivity(), 5));
            Spring spring = ListAnimations.createReverseAnimator(menuPopup.getContentView(), 40, 7, measureWidth, measureHeight);
            spring.setCurrentValue(0);
            spring.setEndValue(1);
        }
    }

    /**
     * Places the share popup above the row's menu layout when at least 100 px of screen remain
     * above it, otherwise just below. It is right-aligned with a 10dp margin. Example: a menu top
     * at 400 with a popup of 250 leaves 150, so it opens above.
     */
    void showSharePopup(HeyBroadcastInfo info, int position) {
        this.selectedPosition = position;
        createSharePopup();

        int first = listView.getFirstVisiblePosition();
        View convertView = listView.getChildAt(position - first);
        LinearLayout menuLayout = (LinearLayout) convertView.findViewById(R.id.menuLayout);

        sharePopup.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int measureWidth = sharePopup.getContentView().getMeasuredWidth();
        int measureHeight = sharePopup.getContentView().getMeasuredHeight();

        int[] location = new int[2];
        menuLayout.getLocationOnScreen(location);

        DisplayMetrics displayMetrics = DensityUtil.getDisplayMetrics(getActivity());
        int screenWidth = displayMetrics.widthPixels;

        if (location[1] - measureHeight >= 100) {
            sharePopup.showAtLocation(menuLayout, Gravity.NO_GRAVITY, screenWidth - measureWidth - DensityUtil.dip2px(getActivity(), 10), location[1] - measureHeight);
        } else {
            sharePopup.showAtLocation(menuLayout, Gravity.NO_GRAVITY, screenWidth - measureWidth - DensityUtil.dip2px(getActivity(), 10), location[1] + menuLayout.getHeight());
        }
        Spring spring = ListAnimations.createTranslateAnimator(sharePopup.getContentView(), 40, 7);
        spring.setCurrentValue(0);
        spring.setEndValue(1);
    }

    private void loadBroadcasts() {
        // Offline, this only shows a toast and returns. No callback fires, so page keeps its value
        // and the frame's loading state is left as it was.
        if (!CommonUtils.isNetworkConnected(getActivity())) {
            ToastUtil.showToast(getString(R.string.none_network));
            return;
        }
        // Always asks for page 1 with 10 items per page, and onSuccess clears the old list when
        // page is 1.
        page = 1;
        ServiceLocator.getInstance().loadUserBroadcasts(page, 10,
                userId, new LoadBroadcastCallback(this));
    }

    /**
     * Toggles the empty view from the current list size, then tells the adapter to redraw.
     * onSuccess calls it after every page.
     */
    final void refreshEmptyView() {
        if (broadcasts != null && broadcasts.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    final void hideSpecificView() {
        // Measured unconstrained so the full height of the standalone row can be passed to
        // HeaderExpandSpringListener, which the spring drives from 0 to 1.
        specificView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        final int height = specificView.getMeasuredHeight();
        expandAnimator = SpringSystem.create().createSpring().addListener(new HeaderExpandSpringListener(this, height));
        expandAnimator.setCurrentValue(0);
        expandAnimator.setEndValue(1);
    }

    final void showSpecificView() {
        // specificView is made visible after the start value is set but before the end value, so
        // it is already shown when the spring starts moving.
        showAnimator = SpringSystem.create().createSpring().addListener(new CollapseSpringListener(this));
        showAnimator.setCurrentValue(0);
        specificView.setVisibility(View.VISIBLE);
        showAnimator.setEndValue(1);
    }

    /**
     * Turns each item's create time into a relative label with TimeUtils.formatRelativeTime and
     * stores it on the item. The loop walks the parameter, which shadows the field.
     */
    final void fillTimeTips(List<HeyBroadcastInfo> broadcasts) {
        if (this.broadcasts != null) {
            for (HeyBroadcastInfo each : broadcasts) {
                each.setTimeTip(TimeUtils.formatRelativeTime(each.getCreate_time()));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_right_button:
                // Opens SelfBroadcastActivity without expecting a result.
                Intent intent = new Intent(getActivity(), SelfBroadcastActivity.class);
                startActivity(intent);
                break;
            case R.id.menu_edit: {
                menuPopup.dismiss();
                // Opens the edit screen with the selected broadcast and type 2. The edited copy
                // comes back in onActivityResult under 1004.
                HeyBroadcastInfo broadcastInfo = adapter.getBroadcastInfo(selectedPosition);
                Intent intent2 = new Intent(getActivity(), SendBroadcastActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("broadcast", broadcastInfo);
                bundle.putInt("type", 2);
                intent2.putExtras(bundle);
                startActivityForResult(intent2, 1004);
                break;
            }
            case R.id.menu_delete:
                menuPopup.dismiss();
                // The popup is dismissed before the network check, so an offline delete simply
                // closes the menu and shows a toast.
                if (!CommonUtils.isNetworkConnected(getActivity())) {
                    ToastUtil.showToast(getString(R.string.none_network));
                    return;
                }
                HeyBroadcastInfo deletedBroadcastInfo = broadcasts.get(selectedPosition);
                showProgressDialog("正在删除...");
                // Passes the broadcast object itself, not its index, to
                // UserBroadcastDeleteCallback, and shows a progress dialog while the request runs.
                ServiceLocator.getInstance().deleteBroadcast(deletedBroadcastInfo.getBid(),"1", "2",null,null, "0",new UserBroadcastDeleteCallback(this, deletedBroadcastInfo));
                break;
            case R.id.menu_report:
                HeyBroadcastInfo broadcastInfo2 = adapter.getBroadcastInfo(selectedPosition);
                Intent intent3 = new Intent(getActivity(), ReportActivity.class);
                // ReportActivity receives the broadcast's bid under the "tid" key.
                intent3.putExtra("tid", broadcastInfo2.getBid());
                startActivity(intent3);
                menuPopup.dismiss();
                break;
            case R.id.menu_hey_friend:
                sharePopup.dismiss();
                openFriendPicker();
                break;
            case R.id.menu_share_wx: {
                HeyBroadcastInfo broadcastInfo = adapter.getBroadcastInfo(selectedPosition);
                String icon = "http://share.example/img/logo-108.png";
                // Text broadcasts (type 0 or below) use the app logo as the share icon; any other
                // type uses its first media URL, so such items must have at least one media entry.
                if (broadcastInfo.getType() > 0) {
                    icon = broadcastInfo.getMedia().get(0).getMedia();
                }
                // The shared link is the broadcast's comment page, keyed by its bid.
                ShareUtils.shareToWechat("Hey!", broadcastInfo.getContent(),
                        "http://share.example/broadcast/comment?bid=" + broadcastInfo.getBid(), null, icon, new ShareCallback(this));
                sharePopup.dismiss();
                break;
            }
            case R.id.menu_wx_friend: {
                HeyBroadcastInfo broadcastInfo = adapter.getBroadcastInfo(selectedPosition);
                String icon = "http://share.example/img/logo-108.png";
                if (broadcastInfo.getType() > 0) {
                    icon = broadcastInfo.getMedia().get(0).getMedia();
                }
                // Same icon and link rules as the chat share, but sent to Moments, with
                // MomentsShareCallback receiving the result.
                ShareUtils.shareToWechatMoments("Hey!", broadcastInfo.getContent(),
                        "http://share.example/broadcast/comment?bid=" + broadcastInfo.getBid(), null, icon, new MomentsShareCallback(this));
                sharePopup.dismiss();
                break;
            }
            default:
                break;
        }
    }


    @Override
    public void onPhotoPicked(String path) {

    }

    @Override
    public void onSuccess(List<HeyBroadcastInfo> broadcasts) {
        // A first page replaces the whole list, and later pages are appended. New items get their
        // time tips before being added.
        if (page == 1) {
            this.broadcasts.clear();
        }
        if (broadcasts != null && broadcasts.size() > 0) {
            fillTimeTips(broadcasts);
            this.broadcasts.addAll(broadcasts);
        }
        refreshEmptyView();
        // After page 1 the refresh ends and load-more is switched back on, so a reload restores
        // paging after an earlier end.
        if (page == 1) {
            listFrame.refreshComplete();
            listFrame.setLoadMoreEnable(true);
            listFrame.loadMoreComplete(true);
        } else {
            if (broadcasts != null && broadcasts.size() > 0) {
                listFrame.loadMoreComplete(true);
            } else {
                ToastUtil.showToast("没有更多的数据了");
                // An empty later page marks the end: page steps back so it again names the last
                // page with data, and loadMoreComplete(false) reports that nothing more is
                // available. For example, an empty page 3 leaves page at 2.
                page--;
                listFrame.loadMoreComplete(false);
            }
        }
    }

    @Override
    public void onError(String msg) {
        // A failed later page steps page back by one and completes with true, so the user can try
        // loading the same page again.
        if (page == 1) {
            listFrame.refreshComplete();
        } else {
            page--;
            listFrame.loadMoreComplete(true);
        }
        ToastUtil.showToast(msg);
    }


    /**
     * Builds a row for the standalone header from one broadcast, using the text layout for
     * TYPE_TEXT and the rich layout for any other type. When a view is passed in, its holder is
     * read from the tag, but only TYPE_TEXT and TYPE_TEXT_PICTRUE are matched; the only caller
     * passes null.
     */
    private View getItemView(HeyBroadcastInfo info, View view) {
        BroadcastViewHolder holder = null;
        TextBroadcastViewHolder holder2 = null;
        int type = info.getType();
        if (view == null) {
            if (type == HeyBroadcastInfo.TYPE_TEXT) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_broadcast_list_item_msg, null);
                holder2 = new TextBroadcastViewHolder(view);
            } else {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_broadcast_list_item_richmsg, null);
                holder = new BroadcastViewHolder(view);
            }
        } else {
            if (type == HeyBroadcastInfo.TYPE_TEXT) {
                holder2 = (TextBroadcastViewHolder) view.getTag();
            } else if (type == HeyBroadcastInfo.TYPE_TEXT_PICTRUE) {
                holder = (BroadcastViewHolder) view.getTag();
            }
        }
        if (type == HeyBroadcastInfo.TYPE_TEXT && holder2 != null) {
            holder2.timeView.setText(TimeUtils.formatTime(info.getCreate_time(), "yyyy-MM-dd HH:mm"));
            // Reply, view and like counts of 0 or below are hidden. For likes, both the count and
            // its icon are hidden.
            if (info.getReply_count() <= 0) {
                holder2.commentCount.setVisibility(View.GONE);
            } else {
                holder2.commentCount.setText(info.getReply_count() + "则回应");
                holder2.commentCount.setVisibility(View.VISIBLE);
            }
            if (info.getView_count() <= 0) {
                holder2.readCount.setVisibility(View.GONE);
            } else {
                holder2.readCount.setText(info.getView_count() + "次浏览");
                holder2.readCount.setVisibility(View.VISIBLE);
            }
            if (info.getLike_count() <= 0) {
                holder2.praiseCount.setVisibility(View.GONE);
                holder2.praiseImg.setVisibility(View.GONE);
            } else {
                holder2.praiseImg.setVisibility(View.VISIBLE);
                holder2.praiseCount.setVisibility(View.VISIBLE);
                holder2.praiseCount.setText("" + info.getLike_count());
            }
            holder2.contentText.setText(info.getContent());

            holder2.headImg.setImageWithURL(info.getAvatar());

            // Avatars of users who liked the broadcast are drawn 25dp square in a multi-image
            // strip.
            holder2.multiImage.setDefaultWidth(DensityUtil.dip2px(getActivity(), 25l));
            holder2.multiImage.setDefaultHeight(DensityUtil.dip2px(getActivity(), 25l));
            holder2.multiImage.setImageUrls(HeyUserInfo.getPraiseUrls(info.getPraised_info()));
            holder2.contentText.setText(info.getContent());
            holder2.headImg.setImageWithURL(info.getAvatar());
            // A praised value of 1 means the viewer already liked it, which selects the solid like
            // icon.
            if (info.getPraised() == 1) {
                holder2.menuPraise.setImageResource(R.drawable.broadcast_like_solid_btn);
            } else {
                holder2.menuPraise.setImageResource(R.drawable.broadcast_like_l);
            }
            ViewUtils.setClickableAddress(holder2.fromText, info.getNickname(), info.getAddress(), new ClickToastSpan(this));
            // The time tip is fixed to the same literal that onActivityResult writes into
            // timeText, since this row shows a broadcast just returned under 1002.
            holder2.timeText.setText("刚刚");
            holder2.timeGroup.setVisibility(View.VISIBLE);
            holder2.line.setVisibility(View.GONE);
        } else if (holder != null) {
            holder.timeView.setText(TimeUtils.formatTime(info.getCreate_time(), "yyyy-MM-dd HH:mm"));
            if (info.getReply_count() <= 0) {
                holder.commentCount.setVisibility(View.GONE);
            } else {
                holder.commentCount.setText(info.getReply_count() + "则回应");
                holder.commentCount.setVisibility(View.VISIBLE);
            }
            if (info.getView_count() <= 0) {
                holder.readCount.setVisibility(View.GONE);
            } else {
                holder.readCount.setText(info.getView_count() + "次浏览");
                holder.readCount.setVisibility(View.VISIBLE);
            }
            if (info.getLike_count() <= 0) {
                holder.praiseCount.setVisibility(View.GONE);
                holder.praiseImage.setVisibility(View.GONE);
            } else {
                holder.praiseImage.setVisibility(View.VISIBLE);
                holder.praiseCount.setVisibility(View.VISIBLE);
                holder.praiseCount.setText("" + info.getLike_count());
            }
            holder.multiImage.setDefaultWidth(DensityUtil.dip2px(getActivity(), 25l));
            holder.multiImage.setDefaultHeight(DensityUtil.dip2px(getActivity(), 25l));
            holder.multiImage.setImageUrls(HeyUserInfo.getPraiseUrls(info.getPraised_info()));
            // Inside the rich layout, the text block appears only for the text-with-picture type.
            if (info.getType() == HeyBroadcastInfo.TYPE_TEXT_PICTRUE) {
                holder.msgLayout.setVisibility(View.VISIBLE);
                holder.contentText.setText(info.getContent());
            } else {
                holder.msgLayout.setVisibility(View.GONE);
            }
            holder.headImage.setImageWithURL(info.getAvatar());
            ViewUtils.setClickableAddress(holder.fromText, info.getNickname(), info.getAddress(), new OwnerNoopSpan(this));
            if (info.getPraised() == 1) {
                holder.menuPraise.setImageResource(R.drawable.broadcast_like_solid_btn);
            } else {
                holder.menuPraise.setImageResource(R.drawable.broadcast_like_l);
            }
            // The cover container's height is set to the screen width, giving a square cover. For
            // example, a 1080 px wide screen gets a 1080 px tall cover.
            int width = DensityUtil.getDisplayMetrics(getActivity()).widthPixels;
            ViewGroup.LayoutParams params = holder.coverContainer.getLayoutParams();
            params.height = width;
            holder.coverContainer.setLayoutParams(params);
            // The cover image loads only when the broadcast has media, and otherwise the container
            // stays empty.
            if (info.getMedia() != null && info.getMedia().size() > 0) {
                holder.mediaImage.setImageWithURL(info.getMedia().get(0).getMedia());
            }
            holder.timeGroup.setVisibility(View.VISIBLE);
            holder.dividerLine.setVisibility(View.GONE);
            holder.timeText.setText("刚刚");
        }
        return view;
    }

    private void showShareDialog() {
        // Created once and reused. The avatar grid uses 35dp cells with at most 4 visible, and the
        // dialog reports forward, cancel and choose-friends actions back to this fragment.
        if (shareDialog == null) {
            shareDialog = new BroadcastShareDialog(getActivity());
            shareDialog.avatarGrid.setDefaultWidth(DensityUtil.dip2px(getActivity(), 35));
            shareDialog.avatarGrid.setMaxShowCount(4);
            shareDialog.avatarGrid.setDefaultHeight(DensityUtil.dip2px(getActivity(), 35));
            shareDialog.setForwardCallback(this);
        }

        // Needs selectedPosition from an earlier share popup and selectedUsers from the 1000
        // result, both set before this runs.
        HeyBroadcastInfo broadcastInfo = broadcasts.get(selectedPosition);
        List<HeyMedia> medias = broadcastInfo.getMedia();
        if (medias != null && medias.size() > 0) {
            shareDialog.mediaImage.setVisibility(View.VISIBLE);
            shareDialog.mediaImage.setImageWithURL(medias.get(0).getMedia());
        } else {
            shareDialog.mediaImage.setVisibility(View.GONE);
        }
        if (broadcastInfo.getContent() != null) {
            shareDialog.contentText.setText(broadcastInfo.getContent());
        }
        shareDialog.addressText.setText(broadcastInfo.getAddress());

        // The grid's total is the full number of picked users, while at most 5 avatar URLs are
        // handed over.
        shareDialog.avatarGrid.setTotalCount(selectedUsers.size());
        shareDialog.avatarGrid.setLeftMargin(DensityUtil.dip2px(getActivity(), 5));
        shareDialog.avatarGrid.setImageUrls(getAvatarUrls(5, selectedUsers));
        // The note field is emptied on every show, so a note from an earlier share is not reused.
        shareDialog.messageEdit.setText("");

        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        shareDialog.getContentView().measure(w, h);

        // Adjust-resize makes the soft keyboard resize the window instead of covering the note
        // field. The dialog is centered on the activity's decor view.
        shareDialog.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        shareDialog.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }


    @Override
    public void onForwardSend() {
        // Builds one rich message linking to the broadcast's comment page. Text broadcasts carry
        // the app logo as the image; any other type uses its first media URL.
        HeyBroadcastInfo broadcastInfo = broadcasts.get(selectedPosition);
        RichContentMessage richContentMessage;
        if (broadcastInfo.getType() == HeyBroadcastInfo.TYPE_TEXT) {
            richContentMessage = RichContentMessage.obtain("Hey!", broadcastInfo.getContent(), "http://share.example/img/logo-108.png", "http://share.example/broadcast/comment?bid=" + broadcastInfo.getBid());
        } else {
            richContentMessage = RichContentMessage.obtain("Hey!", broadcastInfo.getContent(), broadcastInfo.getMedia().get(0).getMedia(), "http://share.example/broadcast/comment?bid=" + broadcastInfo.getBid());
        }

        TextMessage content = null;
        String msgContent = shareDialog.messageEdit.getText().toString();
        // The typed note is sent as a separate text message, and only when it is non-empty.
        if (msgContent != null && msgContent.length() > 0) {
            content = TextMessage.obtain(msgContent);
        }

        // Each picked friend gets a private conversation keyed by their open_id: first the rich
        // message, then the note if there is one.
        for (int index = 0; index < selectedUsers.size(); ++index) {
            HeyUserInfo userInfo = selectedUsers.get(index);
            RongIM.getInstance().getRongIMClient().sendMessage(Conversation.ConversationType.PRIVATE, userInfo.getOpen_id(), richContentMessage, "", "", null, null);
            if (content != null) {
                RongIM.getInstance().getRongIMClient().sendMessage(Conversation.ConversationType.PRIVATE, userInfo.getOpen_id(), content, "", "", null, null);
            }
        }

        // Success is announced as soon as the send calls return, since the sends are passed no
        // callbacks to confirm delivery.
        ToastUtil.showToast("分享成功");
        dismissShareDialog();
    }

    @Override
    public void onForwardCancel() {
        dismissShareDialog();
    }

    @Override
    public void onChooseFriends() {
        // Closes the dialog, which also drops the current picks, then reopens the picker. A new
        // 1000 result shows the dialog again.
        dismissShareDialog();
        openFriendPicker();
    }

    private void dismissShareDialog() {
        // Clears the grid, the note and the picked users before hiding the dialog. Clearing the
        // list comes before nulling the field, so the list object is emptied as well.
        shareDialog.avatarGrid.removeAllViews();
        shareDialog.messageEdit.setText("");
        selectedUsers.clear();
        selectedUsers = null;
        shareDialog.dismiss();
    }


    private void openFriendPicker() {
        // Opens the chat screen in choose mode with multi-select on. Its result arrives under
        // request 1000 with a "users" extra.
        Intent intent = new Intent();
        intent.setClass(getActivity(), PrivateChatActivity.class);

        intent.putExtra("title", "选择嘿友");
        intent.putExtra("isForChoose", true);
        intent.putExtra("isMultiChoose", true);
        startActivityForResult(intent, 1000);
    }


    private String[] getAvatarUrls(int maxCount, ArrayList<HeyUserInfo> userInfos) {
        // Returns at most maxCount URLs, in the list's order. For example, 3 users with a maximum
        // of 5 give 3 URLs, and 8 users give 5.
        if (maxCount > userInfos.size()) {
            maxCount = userInfos.size();
        }
        String[] avatarUrls = new String[maxCount];
        for (int idx = 0; idx < maxCount; ++idx) {
            avatarUrls[idx] = userInfos.get(idx).getAvatarUrl();
        }
        return avatarUrls;
    }


    @Override
    public void onPhotoCropped(String path) {

    }

    @Override
    public boolean shouldInterceptTouch(MotionEvent ev) {
        // The container asks this fragment whether it may take the touch, and touchHelper decides
        // from the event and listView's state.
        return touchHelper.handleTouch(ev, listView);
    }
}
