/*
 * Shows a paged, location-based feed of broadcasts and the actions a user can take on each one.
 * requestBroadcasts loads the first page of 10 through the user-info service, and this fragment's
 * onSuccess/onError fill the shared broadcasts list, the adapter and the empty view. onSuccess and
 * onError treat pageIndex 1 as a full refresh and any other value as a load-more page. They step
 * pageIndex back by one when a later page fails or comes back empty. Row actions open popups
 * anchored to the tapped row and record selectedPosition, which the later menu clicks, forward
 * dialog and activity results all read. Forwarding runs friend picker, then preview dialog, then
 * RongIM sends to every picked user.
 */
package com.elreria.android.hey.ui.broadcast;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.android.dennis.view.image.RoundImageView;
import com.baidu.location.BDLocation;
import com.elreria.android.hey.HeyApplication;
import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.AppLogicBase;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.logic.request.BroadcastListCallback;
import com.elreria.android.hey.modle.HeyBroadcastInfo;
import com.elreria.android.hey.modle.HeyMedia;
import com.elreria.android.hey.modle.HeyUserInfo;
import com.elreria.android.hey.ui.chat.PrivateChatActivity;
import com.elreria.android.hey.util.CommonUtils;
import com.elreria.android.hey.util.DensityUtil;
import com.elreria.android.hey.util.ListAnimations;
import com.elreria.android.hey.util.ShareUtils;
import com.elreria.android.hey.util.TimeUtils;
import com.elreria.android.hey.util.ToastUtil;
import com.elreria.android.hey.util.ViewUtils;
import com.elreria.android.hey.view.BroadcastShareDialog;
import com.elreria.android.hey.view.loading.HeyFramLayout;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Acts as its own click listener for the top-bar avatar and every popup item, its own feed-loading
 * callback, and the forward dialog's callback, so all of these are routed through the methods
 * below.
 */
public class BroadcastListFragment extends AppLogicBase implements OnClickListener, BroadcastListCallback, BroadcastShareDialog.ForwardCallback {

	/**
	 * Request codes compared against requestCode in onActivityResult. The two non-private ones are
	 * visible to the package. The two private ones are only started from this class, by the edit
	 * menu item and by openFriendPicker.
	 */
	static final int RESULT_SHARE_BC = 1002;
	static final int REQUEST_MODIFY_SELF_BROADCAST = 1003;
	private static final int REQUEST_MODIFY_OTHER_BROADCAST = 1004;
	private static final int REQUEST_FORWARD_SENDMESSAGE = 1000;
	
	LinearLayout contentLayout;
	RelativeLayout gradientLayout;
	RelativeLayout gradientLayout2;
	RelativeLayout gradientLayout3;
	LinearLayout loadingBlock;
	RelativeLayout timeLayout;
	TextView timeText;
	/**
	 * Header slot above the list that receives a freshly inflated row for a just-published
	 * broadcast; expandSpecificView and collapseSpecificView animate it.
	 */
	RelativeLayout specificViewLayout;
	/**
	 * Broadcast returned with the RESULT_SHARE_BC result; it is rendered once into
	 * specificViewLayout.
	 */
	HeyBroadcastInfo sharedBroadcast;
	
	RelativeLayout emptyView;
	ListView listView;
	BroadcastListAdapter adapter;
	private OnBroadcastItemClickListener adapterListener;
	/**
	 * Backing list handed to the adapter at construction. onSuccess mutates it in place, and
	 * refreshEmptyState then calls notifyDataSetChanged so the adapter redraws.
	 */
	List<HeyBroadcastInfo> broadcasts = new ArrayList<HeyBroadcastInfo>();
	boolean hasInitialLoad = true;
	/**
	 * True between onStop and onResume.
	 */
	boolean paused = false;
	HeyFramLayout refreshLayout;
	/**
	 * 1 means the next response replaces the list; higher values mean it appends. Reset to 1 by
	 * every requestBroadcasts call.
	 */
	int pageIndex = 1;
	/**
	 * Coordinates sent with each page request; they stay 0 until a last location is known and keep
	 * their previous values if the location later becomes null.
	 */
	double longitude = 0;
	double latitude = 0;
	int pendingPosition = -1;
	
	Timer timer = new Timer();
	float scrollOffset = 0.0f;
	ImageView gradientImage;
	/**
	 * Created with the fragment and used to run the list refresh 300 ms after a publish result.
	 */
	Handler handler = new Handler();
	
	/**
	 * Friends picked for forwarding. Set from the picker result and read by showForwardWindow and
	 * onForwardSend. dismissForwardWindow clears it and sets it to null, so it must be re-picked
	 * before the dialog is shown again.
	 */
	ArrayList<HeyUserInfo> selectedUsers;
	
	PopupWindow menuPopup;
	PopupWindow sharePopup;
	BroadcastShareDialog forwardWindow;
	/**
	 * Index into broadcasts of the row whose menu or share popup was opened last; menu clicks,
	 * forwarding and the modify result all use it.
	 */
	int selectedPosition = -1;
	
	/**
	 * Springs driving the load fade-out and the header slot's show and hide animations; each is
	 * created where it is started.
	 */
	Spring loadAnimator;
	Spring showAnimator;
	Spring hideAnimator;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// initBroadcastList is called only after listView and refreshLayout are assigned, because
		// it wires the adapter, scroll listener and refresh handlers onto them.
		View v = inflater.inflate(R.layout.fragment_broadcast_list, container, false);
		gradientLayout = (RelativeLayout) v.findViewById(R.id.gradient);
		gradientLayout2 = (RelativeLayout) v.findViewById(R.id.gradient2);
		gradientLayout3 = (RelativeLayout) v.findViewById(R.id.gradient3);
		
		loadingBlock = (LinearLayout) v.findViewById(R.id.loadingBlock);
		timeLayout = (RelativeLayout) v.findViewById(R.id.timeLayout);
		timeText = (TextView) v.findViewById(R.id.timeText);
		
		contentLayout = (LinearLayout) v.findViewById(R.id.contentLayout);
		specificViewLayout = (RelativeLayout) v.findViewById(R.id.specificView);
		
		View sendButton = v.findViewById(R.id.publishLayout);
		SendClickListener alistener = new SendClickListener(this);
		sendButton.setOnClickListener(alistener);
		
		ImageView leftButton = (ImageView) v.findViewById(R.id.topbar_left_button);
		BackToHomeClickListener listener = new BackToHomeClickListener(this);  
		leftButton.setOnClickListener(listener);
		
		// The avatar from the stored user info fills both the top-bar button and the show image.
		HeyUserInfo userInfo = ServiceLocator.getUserInfoService().getUserInfo();
		RoundImageView myHeadButton = (RoundImageView) v.findViewById(R.id.topbar_right_button); 
		myHeadButton.setImageWithURL(userInfo.getAvatarUrl());
		myHeadButton.setOnClickListener(this);
		
		RoundImageView showImage = (RoundImageView) v.findViewById(R.id.show_img);
		showImage.setImageWithURL(userInfo.getAvatarUrl());
		
		emptyView = (RelativeLayout) v.findViewById(R.id.emptyView);
		
		listView = (ListView) v.findViewById(R.id.listView);
		refreshLayout = (HeyFramLayout) v.findViewById(R.id.test_list_view_frame);
		// Load-more starts enabled and pull-to-refresh disabled; onSuccess later turns load-more
		// off when the first page is short.
		refreshLayout.setLoadMoreEnable(true);		
		refreshLayout.setPullToRefresh(false);
		
		initBroadcastList();
		
		gradientImage = (ImageView) v.findViewById(R.id.gradientImg);
		
		// The layout listener gets the root view so it can act once the layout has been measured.
		ViewTreeObserver vto = v.getViewTreeObserver();
		MarqueeLayoutListener marqueeLayotuListener = new MarqueeLayoutListener(this, v);
		vto.addOnGlobalLayoutListener(marqueeLayotuListener);
		
		// Paired with ShareSDK.stopSDK in onDestroy.
		ShareSDK.initSDK(getActivity());
		
		return v;
	}
	
	/**
	 * Overwrites the view's layout height in pixels; the view must already have layout params,
	 * since they are read and modified rather than created.
	 */
	void setViewHeight(View view, int height) {
		int scrollViewHeight = height;
		LayoutParams para = view.getLayoutParams();
		para.height = scrollViewHeight;
		view.setLayoutParams(para);
	}
	
	@Override
	public void onStop() {
		paused = true;
		super.onStop();
	}
	
	@Override
	public void onDestroy() {
		// The timer is nulled after cancel so the null check skips it on any later call.
		ShareSDK.stopSDK(getActivity());
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		paused = false;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results with a known request code are handled
		// here; everything else goes to super.
		if(Activity.RESULT_OK == resultCode && requestCode == RESULT_SHARE_BC){
			// Expects the result intent to carry the published broadcast under "broadcast".
			sharedBroadcast = (HeyBroadcastInfo) data.getSerializableExtra("broadcast");
			emptyView.setVisibility(View.GONE);
			// A just-published item gets the fixed "刚刚" label instead of a formatted time.
			timeText.setText("刚刚");
			if (sharedBroadcast != null) {
				// A null convertView makes getItemView inflate a new row, which becomes the header
				// slot's child.
				View itemView = getItemView(sharedBroadcast, null);
				specificViewLayout.addView(itemView);
				
				// Scroll to the top so the new header row is in view before the list reloads.
				listView.setSelection(0);
				
				// BroadcastRefreshRunnable runs 300 ms later on this fragment's handler.
				handler.postDelayed(new BroadcastRefreshRunnable(this), 300);
			}
		} else if (Activity.RESULT_OK == resultCode && requestCode == REQUEST_MODIFY_SELF_BROADCAST) {
			HeyBroadcastInfo broadcast = (HeyBroadcastInfo) data.getSerializableExtra("broadcast");
			// Replaces the entry at the index returned by the editor and updates only that row in
			// the adapter.
			int position = data.getIntExtra("position", -1);
			broadcasts.set(position, broadcast);
			adapter.updateItem(broadcast, position);
		} else if (Activity.RESULT_OK == resultCode && requestCode == REQUEST_FORWARD_SENDMESSAGE) {
			// The picker returns the chosen users as a serializable list; showForwardWindow needs
			// them set first.
			selectedUsers = (ArrayList<HeyUserInfo>) data.getSerializableExtra("users");
			showForwardWindow();
		} else if (Activity.RESULT_OK == resultCode && requestCode == REQUEST_MODIFY_OTHER_BROADCAST) {
			// The returned object gets the old entry's timeTip, because time tips are only
			// assigned in onSuccess through assignTimeTips. Then the whole adapter is reset and
			// redrawn.
			HeyBroadcastInfo broadcast = (HeyBroadcastInfo) data.getSerializableExtra("broadcast");
			broadcast.setTimeTip(broadcasts.get(selectedPosition).getTimeTip());
			broadcasts.set(selectedPosition, broadcast);
			adapter.setItems(broadcasts);
			adapter.notifyDataSetChanged();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	private void initBroadcastList() {
		// Spring with tension 70 and friction 5, whose updates go to FadeOutListener. The first
		// page request is issued before the adapter is created and attached.
		loadAnimator = SpringSystem.create().createSpring().setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(70.0, 5.0)).addListener(new FadeOutListener(this));
		
		requestBroadcasts();
		
		adapter = new BroadcastListAdapter(getActivity(), broadcasts);
		adapter.setListView(listView);
		
		listView.setOnScrollListener(new LoadMoreScrollListener(this));
		adapterListener = new BroadcastItemActionListener(this);
		adapter.setListener(adapterListener);
		listView.setAdapter(adapter);
		
		refreshLayout.setPtrHandler(new BroadcastRefreshHandler(this));
		refreshLayout.setOnLoadMoreListener(new BroadcastLoadMoreListener(this));
	}
	
	
	/**
	 * Returns true when the view is null. It also returns true when the first visible position is
	 * 0 and the first child is missing or has its top at 0. For example, position 0 with child top
	 * -12 gives false, and first visible position 3 also gives false.
	 */
	public boolean isListAtTop(ListView view) {
		if (view != null) {
            if (view.getFirstVisiblePosition() == 0) {
                View topChildView = view.getChildAt(0);
                return topChildView == null || topChildView.getTop() == 0;
            }
            return false;
        }
		return true;
	}
	
	/**
	 * Builds the menu popup once and reuses it. A background drawable together with
	 * setOutsideTouchable lets a tap outside dismiss it. All three items route to onClick.
	 */
	private void initMenuPopup() {
		if (menuPopup == null) {
			View popView = LayoutInflater.from(getActivity()).inflate(
					R.layout.popup_broadcast_menu, null);
			menuPopup = new MenuPopupWindow(this, popView,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
			menuPopup.dismiss();
			menuPopup.setOutsideTouchable(true);
			menuPopup.setBackgroundDrawable(new BitmapDrawable());
			popView.findViewById(R.id.menu_edit).setOnClickListener(this);
			popView.findViewById(R.id.menu_delete).setOnClickListener(this);
			popView.findViewById(R.id.menu_report).setOnClickListener(this);
		}
	}
	
	/**
	 * Same lazy one-time setup as initMenuPopup, for the share popup's three targets.
	 */
	private void initSharePopup() {
		if (sharePopup == null) {
			View popView = LayoutInflater.from(getActivity()).inflate(
					R.layout.popup_share, null);
			sharePopup = new ActionPopupWindow(this, popView,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
			sharePopup.dismiss();
			sharePopup.setOutsideTouchable(true);
			sharePopup.setBackgroundDrawable(new BitmapDrawable());
			popView.findViewById(R.id.menu_hey_friend).setOnClickListener(this);
			popView.findViewById(R.id.menu_share_wx).setOnClickListener(this);
			popView.findViewById(R.id.menu_wx_friend).setOnClickListener(this);
		}
	}
	
	/**
	 * Shows edit and delete when the row's open_id matches the current user's; otherwise only
	 * report is shown.
	 */
	void showMenuPopup(int position) {
		selectedPosition = position;
		initMenuPopup();
		HeyBroadcastInfo selectedBroadcast = broadcasts.get(position);
		HeyUserInfo userInfo = ServiceLocator.getUserInfoService().getUserInfo();
		if (userInfo.getOpen_id().equals(selectedBroadcast.getOpen_id())) {
			menuPopup.getContentView().findViewById(R.id.menu_report).setVisibility(View.GONE);
			menuPopup.getContentView().findViewById(R.id.menu_edit).setVisibility(View.VISIBLE);
			menuPopup.getContentView().findViewById(R.id.menu_delete).setVisibility(View.VISIBLE);
			
		} else {
			menuPopup.getContentView().findViewById(R.id.menu_report).setVisibility(View.VISIBLE);
			menuPopup.getContentView().findViewById(R.id.menu_edit).setVisibility(View.GONE);
			menuPopup.getContentView().findViewById(R.id.menu_delete).setVisibility(View.GONE);
		}
		
		// getChildAt takes an index among visible children, so the adapter position is offset by
		// the first visible position; for example, position 7 with first visible 5 gives child 2.
		int firstVisibleItemIndex = listView.getFirstVisiblePosition();
		View itemView = listView.getChildAt(position - firstVisibleItemIndex);
		ImageView arrowView = (ImageView) itemView.findViewById(R.id.drop_arrow);
		// Measuring with UNSPECIFIED gives the popup's natural size, which is needed before it is
		// placed.
		menuPopup.getContentView().measure(
				MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
		int popupWidth = menuPopup.getContentView().getMeasuredWidth(); 
		int popupHeight =menuPopup.getContentView().getMeasuredHeight();
		int[] location = new int[2] ;
		arrowView.getLocationOnScreen(location);
		int screenWidth = DensityUtil.getDisplayMetrics(getActivity()).widthPixels;
		int screenHeight = DensityUtil.getDisplayMetrics(getActivity()).heightPixels;
		
		// Show below the arrow when there is room, otherwise above it
		if (screenHeight - location[1] - arrowView.getHeight() - popupHeight >= 10) {
			menuPopup.getContentView().findViewById(R.id.bottomArrow).setVisibility(View.GONE);
			menuPopup.getContentView().findViewById(R.id.topArrow).setVisibility(View.VISIBLE);
			menuPopup.showAtLocation(arrowView, Gravity.NO_GRAVITY,
					screenWidth - popupWidth,
					location[1] + arrowView.getHeight() - DensityUtil.dp2px(getActivity(), 5));
			// Each placement uses its own spring shape; both run from 0 to 1.
			Spring animator = ListAnimations.createDelayedAnimator(menuPopup.getContentView(), 40, 7, popupWidth, popupHeight);
			animator.setCurrentValue(0.0);
			animator.setEndValue(1.0);
		} else {
			menuPopup.getContentView().findViewById(R.id.bottomArrow).setVisibility(View.VISIBLE);
			menuPopup.getContentView().findViewById(R.id.topArrow).setVisibility(View.GONE);
			menuPopup.showAtLocation(arrowView, Gravity.NO_GRAVITY,
					screenWidth - popupWidth,
					location[1] - popupHeight + DensityUtil.dp2px(getActivity(), 5));
			Spring animator = ListAnimations.createReverseAnimator(menuPopup.getContentView(), 40, 7, popupWidth, popupHeight);
			animator.setCurrentValue(0.0);
			animator.setEndValue(1.0);
		}
	}
	
	/**
	 * Anchors on the row's menuLayout. The popup is placed 10 dp in from the right edge, above the
	 * anchor when at least 100 px remain above it, otherwise just below it. Example: anchor y 250
	 * and popup height 120 leave 130, so it opens above at y 130.
	 */
	void showSharePopup(HeyBroadcastInfo selectedBroadcast, int position) {
		selectedPosition = position;
		initSharePopup();
		int firstVisibleItemIndex = listView.getFirstVisiblePosition();
		View itemView = listView.getChildAt(position - firstVisibleItemIndex);
		LinearLayout shareLayout = (LinearLayout) itemView.findViewById(R.id.menuLayout);
		sharePopup.getContentView().measure(
				MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
		int popupWidth = sharePopup.getContentView().getMeasuredWidth(); 
		int popupHeight =sharePopup.getContentView().getMeasuredHeight();
		int[] location = new int[2] ;
		shareLayout.getLocationOnScreen(location);
		int screenWidth = DensityUtil.getDisplayMetrics(getActivity()).widthPixels;
		
		if (location[1] - popupHeight >= 100) {
			sharePopup.showAtLocation(shareLayout, Gravity.NO_GRAVITY,
					screenWidth - popupWidth - DensityUtil.dp2px(getActivity(), 10),
					location[1] - popupHeight);
		} else {
			sharePopup.showAtLocation(shareLayout, Gravity.NO_GRAVITY,
					screenWidth - popupWidth - DensityUtil.dp2px(getActivity(), 10),
					location[1] + shareLayout.getHeight());
		}
		Spring animator = ListAnimations.createTranslateAnimator(sharePopup.getContentView(), 40, 7);
		animator.setCurrentValue(0.0);
		animator.setEndValue(1.0);
	}
	
	/**
	 * With no network only a toast is shown and pageIndex is left unchanged. Otherwise it
	 * refreshes the coordinates from the last known location and asks for page 1 with 10 items.
	 */
	void requestBroadcasts() {
		boolean result = CommonUtils.isNetworkConnected(getActivity());
		if (!result) {
			ToastUtil.showToast(getString(R.string.none_network));
		} else {
			BDLocation lastLocation = HeyApplication.getLastLocation();
			if (lastLocation != null) {
				longitude = lastLocation.getLongitude();
				latitude = lastLocation.getLatitude();
			}
			
			pageIndex = 1;
			ServiceLocator.getUserInfoService().loadBroadcasts(pageIndex, 10, latitude, longitude,
					new BroadcastPageCallback(this));
		}
	}
	
	/**
	 * Shows the empty view when the list is null or empty and always asks the adapter to redraw.
	 */
	final void refreshEmptyState() {
		if (broadcasts != null && broadcasts.size() > 0) {
			emptyView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}
		adapter.notifyDataSetChanged();
	}
	final void expandSpecificView() {
		// measure(0, 0) passes UNSPECIFIED specs, giving the slot's natural height, which the
		// slide listener receives as its target.
		specificViewLayout.measure(0, 0);
		int h = specificViewLayout.getMeasuredHeight();
		
		showAnimator = SpringSystem.create().createSpring().addListener(new SlideAnimationListener(this, h));
		showAnimator.setCurrentValue(0.0);
		showAnimator.setEndValue(1.0);
	}
	
	final void collapseSpecificView() {
		// The slot is made visible before the end value is set, so the fade runs on a shown view.
		hideAnimator = SpringSystem.create().createSpring().addListener(new FadeAnimationListener(this));
		hideAnimator.setCurrentValue(0.0);
		specificViewLayout.setVisibility(View.VISIBLE);
		hideAnimator.setEndValue(1.0);
	}
	
	/**
	 * Writes a relative time label, computed from create_time, onto each item of the given page.
	 */
	final void assignTimeTips(List<HeyBroadcastInfo> broadcasts) {
		if (this.broadcasts != null) {
			for (HeyBroadcastInfo info : broadcasts) {
				long createTime = info.getCreate_time();
				String timeTip = TimeUtils.formatRelativeTime(createTime);
				info.setTimeTip(timeTip);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_right_button:
			// Opens the current user's own broadcast list; no result is expected.
			Intent intent10 = new Intent(getActivity(), SelfBroadcastActivity.class);
			startActivity(intent10);
			break;
		case R.id.menu_edit:
		{
			menuPopup.dismiss();
			// Type 2 opens the send screen in edit mode for the selected broadcast; the edited
			// copy comes back as REQUEST_MODIFY_OTHER_BROADCAST.
			HeyBroadcastInfo broadcast = adapter.getBroadcastInfo(selectedPosition);
			Intent intent = new Intent(getActivity(), SendBroadcastActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("broadcast", broadcast);
			bundle.putInt("type", 2);
			intent.putExtras(bundle);
			startActivityForResult(intent, REQUEST_MODIFY_OTHER_BROADCAST);
		}
			break;
		case R.id.menu_delete:
		{
			menuPopup.dismiss();
			
			boolean result = CommonUtils.isNetworkConnected(getActivity());
			if (!result) {
				ToastUtil.showToast(getString(R.string.none_network));
			} else {
				// The item object, not its index, is handed to the delete callback along with a
				// progress dialog.
				final HeyBroadcastInfo item = broadcasts.get(selectedPosition);
				showProgressDialog("正在删除...");
				ServiceLocator.getUserInfoService().deleteBroadcast(item.getBid(), "1", "2", null, null,"0",
						new DeleteBroadcastCallback(this, item));
			}
		}
			break;
		case R.id.menu_report:
		{
			HeyBroadcastInfo broadcast = adapter.getBroadcastInfo(selectedPosition);
			Intent intent = new Intent(getActivity(), ReportActivity.class);
			// The report screen gets the broadcast's bid under "tid".
			intent.putExtra("tid", broadcast.getBid());
			startActivity(intent);
			menuPopup.dismiss();
		}
			break;
		case R.id.menu_hey_friend:
			sharePopup.dismiss();
			// The picker result leads back to onActivityResult and then to the forward dialog.
			openFriendPicker();
			break;
		case R.id.menu_share_wx:
		{
			HeyBroadcastInfo broadcast = adapter.getBroadcastInfo(selectedPosition);
			
			// A fixed logo image is used unless the broadcast type is above 0. In that case the
			// first media entry's URL is used, so such broadcasts must have at least one media
			// item.
			String imageUrl = "http://share.example/img/heylogo-108.png";
			if (broadcast.getType() > 0) {
				HeyMedia media = broadcast.getMedia().get(0);
				imageUrl = media.getMedia();
			}
			ShareUtils.shareToWechat("Hey!", broadcast.getContent(), 
					"http://share.example/broadcast/comment?bid=" + broadcast.getBid(), null, imageUrl, new ShareListener(this));
			sharePopup.dismiss();
			break;
		}
		case R.id.menu_wx_friend:
		{
			HeyBroadcastInfo broadcast = adapter.getBroadcastInfo(selectedPosition);
			
			// Same image choice as the Wechat share above, sent to Moments instead.
			String imageUrl = "http://share.example/img/heylogo-108.png";
			if (broadcast.getType() > 0) {
				HeyMedia media = broadcast.getMedia().get(0);
				imageUrl = media.getMedia();
			}
			ShareUtils.shareToWechatMoments("Hey!", broadcast.getContent(), 
					"http://share.example/broadcast/comment?bid=" + broadcast.getBid(), null, imageUrl, new MomentShareListener(this));
			sharePopup.dismiss();
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onSuccess(List<HeyBroadcastInfo> requestBroadcasts) {
		boolean hasData = true;

		if (pageIndex == 1) {
			broadcasts.clear();
		}
		if (requestBroadcasts != null && requestBroadcasts.size() > 0) {
			// Time tips are computed before the items join the shared list, so every visible item
			// has one.
			assignTimeTips(requestBroadcasts);
			broadcasts.addAll(requestBroadcasts);
		}
		refreshEmptyState();
		if (pageIndex == 1) {
			refreshLayout.refreshComplete();
			hasData = broadcasts.size() >= 10 ? true : false;   
			refreshLayout.setLoadMoreEnable(hasData);
			if (hasData) {
				refreshLayout.loadMoreComplete(true);
			}
		} else {
			if (requestBroadcasts != null && requestBroadcasts.size() > 0) {
				refreshLayout.loadMoreComplete(true);
			} else {
				ToastUtil.showToast("没有更多的数据了");
				pageIndex--;
				refreshLayout.loadMoreComplete(false);
			}
		}
	}

	@Override
	public void onError(String status) {
		if (pageIndex == 1) {
			refreshLayout.refreshComplete();
		} else {
			pageIndex--;
			refreshLayout.loadMoreComplete(true);
		}
		ToastUtil.showToast(status);
	}
	
	/**
	 * Builds a single row outside the adapter, for the header slot. TYPE_TEXT uses the text layout
	 * and holder; every other type uses the rich layout. When a convertView is reused, its holder
	 * comes from the view tag, and only TYPE_TEXT or TYPE_TEXT_PICTRUE get a holder that way.
	 */
	private View getItemView(HeyBroadcastInfo broadcast, View convertView) {
		BroadcastViewHolder richHolder = null;
		TextBroadcastViewHolder textHolder = null;
		int type = broadcast.getType();
		if (convertView == null) {
			if (type == HeyBroadcastInfo.TYPE_TEXT) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_broadcast_list_item_msg, null);
				textHolder = new TextBroadcastViewHolder(convertView);
			} else {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_broadcast_list_item_richmsg, null);
				richHolder = new BroadcastViewHolder(convertView);
			}
		} else {
			if (type == HeyBroadcastInfo.TYPE_TEXT) {
				textHolder = (TextBroadcastViewHolder) convertView.getTag();
			} else if (type == HeyBroadcastInfo.TYPE_TEXT_PICTRUE) {
				richHolder = (BroadcastViewHolder) convertView.getTag();
			}
		}
		
		if (type == HeyBroadcastInfo.TYPE_TEXT && textHolder != null) {
			long createTime = broadcast.getCreate_time();
			textHolder.timeView.setText(TimeUtils.formatTime(createTime, "yyyy-MM-dd HH:mm"));
			// Reply, view and like counts at or below 0 hide their views; like count also hides
			// its icon.
			if (broadcast.getReply_count() <= 0) {
				textHolder.commentCount.setVisibility(View.GONE);
			} else {
				textHolder.commentCount.setText(broadcast.getReply_count() + "则回应");
				textHolder.commentCount.setVisibility(View.VISIBLE);
			}
			if (broadcast.getView_count() <= 0) {
				textHolder.readCount.setVisibility(View.GONE);
			} else {
				textHolder.readCount.setText(broadcast.getView_count() + "次浏览");
				textHolder.readCount.setVisibility(View.VISIBLE);
			}
			if (broadcast.getLike_count() <= 0) {
				textHolder.praiseCount.setVisibility(View.GONE);
				textHolder.praiseImg.setVisibility(View.GONE);
			} else {
				textHolder.praiseImg.setVisibility(View.VISIBLE);
				textHolder.praiseCount.setVisibility(View.VISIBLE);
				textHolder.praiseCount.setText("" + broadcast.getLike_count());
			}
			textHolder.contentText.setText(broadcast.getContent());
			textHolder.headImg.setImageWithURL(broadcast.getAvatar());
			
			textHolder.multiImage.setDefaultWidth(DensityUtil.dp2px(getActivity(), 25));
			textHolder.multiImage.setDefaultHeight(DensityUtil.dp2px(getActivity(), 25));
			// Liker avatars are drawn at 25 dp square from the broadcast's praised info.
			textHolder.multiImage.setImageUrls(HeyUserInfo.getPraiseUrls(broadcast.getPraised_info()));
			
			textHolder.contentText.setText(broadcast.getContent());
			textHolder.headImg.setImageWithURL(broadcast.getAvatar());
			// A praised value of 1 shows the solid like button; any other value shows the outline
			// one.
			if (broadcast.getPraised() == 1) {
				textHolder.menuPraise.setImageResource(R.drawable.broadcast_like_solid_btn);
			} else {
				textHolder.menuPraise.setImageResource(R.drawable.broadcast_like_l);
			}
			// The nickname and address become a clickable span handled by ClickSpan; the rich
			// branch uses NoOpClickSpan instead.
			ViewUtils.setClickableAddress(textHolder.fromText, broadcast.getNickname(),
					broadcast.getAddress(), new ClickSpan(this));
			// Header rows always show the time group with the fixed label and hide the divider
			// line.
			textHolder.timeText.setText("刚刚");
			textHolder.timeGroup.setVisibility(View.VISIBLE);
			textHolder.line.setVisibility(View.GONE);
		} else if (richHolder != null) {
			long createTime = broadcast.getCreate_time();
			richHolder.timeView.setText(TimeUtils.formatTime(createTime, "yyyy-MM-dd HH:mm"));
			if (broadcast.getReply_count() <= 0) {
				richHolder.commentCount.setVisibility(View.GONE);
			} else {
				richHolder.commentCount.setText(broadcast.getReply_count() + "则回应");
				richHolder.commentCount.setVisibility(View.VISIBLE);
			}
			if (broadcast.getView_count() <= 0) {
				richHolder.readCount.setVisibility(View.GONE);
			} else {
				richHolder.readCount.setText(broadcast.getView_count() + "次浏览");
				richHolder.readCount.setVisibility(View.VISIBLE);
			}
			if (broadcast.getLike_count() <= 0) {
				richHolder.praiseCount.setVisibility(View.GONE);
				richHolder.praiseImage.setVisibility(View.GONE);
			} else {
				richHolder.praiseImage.setVisibility(View.VISIBLE);
				richHolder.praiseCount.setVisibility(View.VISIBLE);
				richHolder.praiseCount.setText("" + broadcast.getLike_count());
			}
			richHolder.multiImage.setDefaultWidth(DensityUtil.dp2px(getActivity(), 25));
			richHolder.multiImage.setDefaultHeight(DensityUtil.dp2px(getActivity(), 25));
			richHolder.multiImage.setImageUrls(HeyUserInfo.getPraiseUrls(broadcast.getPraised_info()));
			// Only TYPE_TEXT_PICTRUE shows the text block; other rich types hide it.
			if (broadcast.getType() == HeyBroadcastInfo.TYPE_TEXT_PICTRUE) {
				richHolder.msgLayout.setVisibility(View.VISIBLE);
				richHolder.contentText.setText(broadcast.getContent());
			} else {
				richHolder.msgLayout.setVisibility(View.GONE);
			}
			richHolder.headImage.setImageWithURL(broadcast.getAvatar());
			ViewUtils.setClickableAddress(richHolder.fromText, broadcast.getNickname(),
					broadcast.getAddress(), new NoOpClickSpan(this));
			
			if (broadcast.getPraised() == 1) {
				richHolder.menuPraise.setImageResource(R.drawable.broadcast_like_solid_btn);
			} else {
				richHolder.menuPraise.setImageResource(R.drawable.broadcast_like_l);
			}
			
			// Square cover: height equals screen width
			int screenWidth = DensityUtil.getDisplayMetrics(getActivity()).widthPixels;
			LayoutParams para = richHolder.coverContainer.getLayoutParams();
			para.height = screenWidth;
			richHolder.coverContainer.setLayoutParams(para);
			
			// The cover uses the first media entry when any exists; otherwise the image is left
			// unset.
			if (broadcast.getMedia() != null && broadcast.getMedia().size() > 0) {
				richHolder.mediaImage.setImageWithURL(broadcast.getMedia().get(0).getMedia());
			}
			
			richHolder.timeGroup.setVisibility(View.VISIBLE);
			richHolder.dividerLine.setVisibility(View.GONE);
			richHolder.timeText.setText("刚刚");
		}
		
		return convertView;
	}
	
	/**
	 * Builds the dialog once, with 35 dp avatars and a max show count of 4. It previews the
	 * selected broadcast's first media, content and address. The grid gets the full picked count
	 * as its total but receives at most 5 avatar URLs. The content is measured and then shown
	 * centered over the window, resizing for the keyboard.
	 */
	private void showForwardWindow() {
		if (forwardWindow == null) {
			forwardWindow = new BroadcastShareDialog(getActivity());
			forwardWindow.avatarGrid.setDefaultWidth(DensityUtil.dp2px(getActivity(), 35));
			forwardWindow.avatarGrid.setMaxShowCount(4);
			forwardWindow.avatarGrid.setDefaultHeight(DensityUtil.dp2px(getActivity(), 35));
			
			forwardWindow.setForwardCallback(this);
		}
		HeyBroadcastInfo item = broadcasts.get(selectedPosition);
		if (item.getMedia() != null && item.getMedia().size() > 0) {
			forwardWindow.mediaImage.setVisibility(View.VISIBLE);
			forwardWindow.mediaImage.setImageWithURL(item.getMedia().get(0).getMedia());
		} else {
			forwardWindow.mediaImage.setVisibility(View.GONE);
		}
		// A null content leaves the previous text in place; the address is always set.
		if (item.getContent() != null) {
			forwardWindow.contentText.setText(item.getContent());
		}
		forwardWindow.addressText.setText(item.getAddress());
		
		forwardWindow.avatarGrid.setTotalCount(selectedUsers.size());
		forwardWindow.avatarGrid.setLeftMargin(DensityUtil.dp2px(getActivity(), 5));
		forwardWindow.avatarGrid.setImageUrls(getAvatarUrls(5, selectedUsers));
		forwardWindow.messageEdit.setText("");

		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		forwardWindow.getContentView().measure(w, h);
		forwardWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		forwardWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}
	
	/**
	 * Clears the avatar grid, message box and picked users before closing, so a later send needs a
	 * new pick.
	 */
	private void dismissForwardWindow() {
		forwardWindow.avatarGrid.removeAllViews();
		forwardWindow.messageEdit.setText("");
		selectedUsers.clear();
		selectedUsers = null;
		forwardWindow.dismiss();
	}
	
	@Override
	public void onForwardSend() {
		HeyBroadcastInfo item = broadcasts.get(selectedPosition);
		RichContentMessage message = null;
		if (item.getType() == HeyBroadcastInfo.TYPE_TEXT) {
			message = RichContentMessage.obtain(
					"Hey!", item.getContent(), 
					"http://share.example/img/heylogo-108.png", "http://share.example/broadcast/comment?bid=" + item.getBid());
		} else {
			message = RichContentMessage.obtain(
					"Hey!", item.getContent(), item.getMedia().get(0).getMedia(), "http://share.example/broadcast/comment?bid=" + item.getBid());
		}
		String messageText = forwardWindow.messageEdit.getText().toString();
		TextMessage textMessage = null;
		if (messageText != null && messageText.length() > 0) {
			textMessage = TextMessage.obtain(messageText);
		}
		for (int i = 0; i < selectedUsers.size(); i++) {
			HeyUserInfo user = selectedUsers.get(i);
			
			RongIM.getInstance().getRongIMClient().sendMessage(ConversationType.PRIVATE, user.getOpen_id(), message,
					"", "", null, null);
			if (textMessage != null) {
				RongIM.getInstance().getRongIMClient().sendMessage(ConversationType.PRIVATE, user.getOpen_id(), textMessage,
						"", "", null, null);
			}
		}
		ToastUtil.showToast("分享成功");
		dismissForwardWindow();
	}

	@Override
	public void onForwardCancel() {
		dismissForwardWindow();
	}

	/**
	 * Closes the dialog, clearing the picked users, and reopens the picker; the new pick re-shows
	 * the dialog through onActivityResult.
	 */
	@Override
	public void onChooseFriends() {
		dismissForwardWindow();
		openFriendPicker();
	}
	
	/**
	 * Opens the chat screen in multi-select choose mode; its result returns as
	 * REQUEST_FORWARD_SENDMESSAGE.
	 */
	private void openFriendPicker() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), PrivateChatActivity.class);
		intent.putExtra("title", "选择嘿友");
		intent.putExtra("isForChoose", true);
		intent.putExtra("isMultiChoose", true);
		startActivityForResult(intent, REQUEST_FORWARD_SENDMESSAGE);
	}
	
	/**
	 * Clamps limit to the list size, so a limit of 5 with 3 users returns 3 URLs in list order.
	 */
	private String[] getAvatarUrls(int limit, ArrayList<HeyUserInfo> users) {
		if (limit > users.size()) {
			limit = users.size();
		}
		String[] urls = new String[limit];
		for (int i = 0; i < limit; i++) {
			urls[i] = users.get(i).getAvatarUrl();
		}
		return urls;
	}
}
