/*
 * Shows a user's profile as a header with cover, avatar, nickname and description above a tabbed
 * ViewPager whose pages are built only after the user detail request returns. onCreate reads the
 * user id and any stored HeyUserInfo, onCreateView inflates the views and requests the detail, and
 * onSuccess binds the header; for another user it also requests the broadcast list before
 * initPages builds the tabs. Touches from TouchCallbackLayout pass through ScrollDragHelper, which
 * calls onHeaderScrolled and onDragRelease to slide and fade the header between expanded and
 * collapsed. On your own profile it also picks, crops and uploads avatar, cover and album photos,
 * and uploadMode routes each picked file.
 */
package com.elreria.android.hey.ui.profile;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.dennis.util.LogUtils;
import com.android.dennis.util.StorageUtils;
import com.android.dennis.view.image.NetworkImageView;
import com.android.dennis.view.image.RoundImageView;
import com.common.data.store.ApiClient;
import com.common.data.store.exception.ApiException;
import com.elreria.android.hey.R;
import com.elreria.android.hey.floatwindow.FloatWindowManager;
import com.elreria.android.hey.logic.callback.ProfileCallback;
import com.elreria.android.hey.logic.event.ExitEvent;
import com.elreria.android.hey.logic.request.ImageUploadCallback;
import com.elreria.android.hey.logic.request.UserInfoListener;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.modle.HeyBroadcastInfo;
import com.elreria.android.hey.modle.HeyUserInfo;
import com.elreria.android.hey.ui.base.PickPhotoBaseFragment;
import com.elreria.android.hey.ui.broadcast.UserBroadcastListFragment;
import com.elreria.android.hey.ui.home.HomeActivity;
import com.elreria.android.hey.ui.photo.PhotoPickAdapter;
import com.elreria.android.hey.util.CommonUtils;
import com.elreria.android.hey.util.CoverImages;
import com.elreria.android.hey.util.DisplayUtils;
import com.elreria.android.hey.util.ImageUtils;
import com.elreria.android.hey.util.ToastUtil;
import com.elreria.android.hey.view.BackClickFactory;
import com.elreria.android.hey.view.NavigateBar;
import com.elreria.android.hey.view.SlideMenuView;
import com.elreria.android.hey.view.multichosen.ChooseImageManager;
import com.elreria.android.hey.view.multichosen.FolderResultCallback;
import com.elreria.android.hey.view.scrolltab.ScrollChildRegistry;
import com.elreria.android.hey.view.scrolltab.ScrollDragHelper;
import com.elreria.android.hey.view.scrolltab.ScrollableChild;
import com.elreria.android.hey.view.scrolltab.SlidingTabLayout;
import com.elreria.android.hey.view.scrolltab.TouchCallbackLayout;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProfileFragment extends PickPhotoBaseFragment implements ProfileCallback,
		ImageUploadCallback, UserInfoListener, TouchCallbackLayout.TouchCallbackListener,
		ScrollDragHelper.ScrollDragListener, ScrollChildRegistry {
	/**
	 * Id of the profile's user from the KEY_USER_ID argument; sent with the detail and broadcast
	 * requests and to each child page.
	 */
	String userId;

	/**
	 * Profile data: first read from the local store in onCreate, then replaced by each successful
	 * detail load; initPages, the header and the popup menu read it.
	 */
	HeyUserInfo userInfo;

	boolean floatWindowShown = false;

	private NavigateBar topBar;

	private ScrollDragHelper scrollHelper;

	/**
	 * System touch slop in pixels; onDragRelease treats a drag shorter than this as having no
	 * direction.
	 */
	private int touchSlop;

	private int tabsHeight;

	/**
	 * Fixed pixels of header left showing when collapsed: the header moves up by headerHeight
	 * minus this, and the pager sits this far down.
	 */
	private int collapsedHeight;

	private int headerHeight;

	/**
	 * Scrollable pages keyed by pager position; registering twice at one position replaces the
	 * earlier child.
	 */
	private SparseArrayCompat<ScrollableChild> childFragments = new SparseArrayCompat<ScrollableChild>();

	private NetworkImageView coverImage;

	private RoundImageView headImage;

	private TextView headInfoText;

	private TextView nicknameText;

	private View headerView;

	RelativeLayout headerLayout;

	private ViewPager viewPager;

	/**
	 * Pages in tab order, built once by initPages; dispatchChildTouch indexes it by the pager's
	 * current item, and pageTitles below must match it entry for entry.
	 */
	List<Fragment> pageFragments;

	List<String> pageTitles;

	private Interpolator interpolator = new DecelerateInterpolator();

	/**
	 * True when userId is the signed-in account; it selects the edit and upload controls instead
	 * of the popup menu and the draggable avatar.
	 */
	boolean isSelf = false;

	/**
	 * Routes the next picked photo in onPhotoPicked: 0 crops it for the avatar, 1 uploads it as
	 * the cover, 2 adds it to the album upload list.
	 */
	private int uploadMode = 0;

	public int getUploadMode() {
		return uploadMode;
	}

	public void setUploadMode(int uploadMode) {
		this.uploadMode = uploadMode;
	}

	RoundImageView topHeadImage;

	SlideMenuView popupMenu;

	/**
	 * Stores the id under KEY_USER_ID, the same key onCreate reads, so it survives the system
	 * recreating the fragment from its arguments.
	 */
	public static ProfileFragment newInstance(String userId) {
		ProfileFragment fragment = new ProfileFragment();

		Bundle args = new Bundle();
		args.putString("KEY_USER_ID", userId);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setEventsEnabled(true);
		if (getArguments() != null) {
			userId = getArguments().getString("KEY_USER_ID");

			// Fills userInfo from the local ApiClient store before any network request, so the
			// popup menu avatar can be set. When nothing is stored or the lookup throws, it stays
			// null for another user and becomes an empty HeyUserInfo on your own profile.
			try {
				userInfo = ApiClient.getInstance(getActivity()).get(
						HeyUserInfo.class, userId);
			} catch (ApiException e) {
				e.printStackTrace();
			}

			isSelf = ServiceLocator.getAccountManager().isCurrentUser(userId);

			if (userInfo == null && isSelf) userInfo = new HeyUserInfo();
		}

		// Only another user's profile gets the popup menu; on your own profile popupMenu stays
		// null.
		if (!isSelf)
			initPopupMenu();
	}

	/**
	 * Moves the avatar into the slide menu's guide at the touch point: it hides the floating
	 * window and the header avatar, gives the menu's head image the same size, and centres it on
	 * (x, y) shifted up by the status bar. E.g. a 100 px avatar at (300, 500) with a 50 px status
	 * bar gets bounds starting at (250, 400).
	 */
	public void showHeadFloat(int x, int y) {
		FloatWindowManager.hideFloatView();
		topHeadImage.setVisibility(View.GONE);
		ViewGroup.LayoutParams params = popupMenu.headImg.getLayoutParams();
		params.width = topHeadImage.getWidth();
		params.height = topHeadImage.getHeight();
		popupMenu.headImg.setLayoutParams(params);

		popupMenu.setHeadBounds(x - topHeadImage.getWidth() / 2, y
				- DisplayUtils.getStatusBarHeight(getActivity()) - topHeadImage.getHeight()
				/ 2, topHeadImage.getWidth(), topHeadImage.getHeight());
		// Read when used: a profile restored with its activity was created before the activity set
		// its layout.
		popupMenu.showGuide(((UserProfileActivity) getActivity()).rootView);
	}

	/**
	 * Undoes showHeadFloat; ProfileMenuListener calls it for each menu choice and on cancel.
	 */
	final void hideFloatWindow() {
		FloatWindowManager.showFloatView();
		floatWindowShown = false;
		// topHeadImage is bound only on another user's profile, so it is null on your own.
		if (topHeadImage != null)
			topHeadImage.setVisibility(View.VISIBLE);
	}

	private void initPopupMenu() {
		popupMenu = SlideMenuView.create(getActivity(), new ProfileMenuListener(
				this));
		// The avatar comes from the locally stored info, since the detail request has not been
		// sent yet.
		if (userInfo != null) {
			if (userInfo.getAvatarUrl() != null)
				popupMenu.headImg.setImageWithURL(userInfo.getAvatarUrl());
		}
	}

	/**
	 * Attaches ProfileTouchListener to the header avatar, which is the same view headImage refers
	 * to.
	 */
	private void bindHeadImage(View view) {
		topHeadImage = (RoundImageView) view
				.findViewById(R.id.user_profile_head_img);
		topHeadImage.setClickable(true);

		topHeadImage.setOnTouchListener(new ProfileTouchListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_profile, container,
				false);

		initViews(view);

		// When offline, no request is made, so the pages stay empty until onSuccess runs.
		if (!CommonUtils.isNetworkConnected(getActivity())) {
			ToastUtil.showToast("您的网络未连接，请先检查网络!");
		} else {
			// 显示数据加载等待框
			showProgressDialog(getString(R.string.string_common_loading));
			ServiceLocator.getRequestManager().loadUserDetail(userId, this);
		}

		// Upload views are wired only on your own profile.
		if (isSelf) {
			initPhotoUpload(view);
		}

		return view;
	}

	/**
	 * Wires the album upload panel: a list of picked photos with a footer add button, cancel and
	 * upload actions, and a listener for images chosen in the multi-picker. The old listener is
	 * removed before the new one is added, so recreating the view does not leave two listeners
	 * registered with the ChooseImageManager singleton.
	 */
	private void initPhotoUpload(View view) {
		photoUploadLayout = (FrameLayout) view
				.findViewById(R.id.photoUploadLayout);
		picList = (ListView) view.findViewById(R.id.picList);
		RelativeLayout imageFooter = (RelativeLayout) LayoutInflater
				.from(getActivity()).inflate(R.layout.image_pick_footer, null,
						false);
		picList.addFooterView(imageFooter);
		ImageButton addBtn = (ImageButton) imageFooter.findViewById(R.id.btnAddMore);
		addBtn.setOnClickListener(new ClearImagesClickListener(this));

		// Being clickable, the panel consumes touches, so they do not fall through to the profile
		// beneath it.
		photoUploadLayout.setFocusable(true);
		photoUploadLayout.setClickable(true);

		ImageView cancelImage = (ImageView) photoUploadLayout
				.findViewById(R.id.uploadCanel);
		TextView uploadImage = (TextView) photoUploadLayout
				.findViewById(R.id.uploadPhoto);
		cancelImage.setClickable(true);
		uploadImage.setClickable(true);

		cancelImage.setOnClickListener(new CancelUploadClickListener(this));
		uploadImage.setOnClickListener(new UploadClickListener(this));

		ChooseImageManager.getInstance().removeListener(photoChosenListener);
		photoChosenListener = new PhotoChooserCallback(this);

		ChooseImageManager.getInstance()
				.addListener(photoChosenListener);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		List<Fragment> fragments = getChildFragmentManager().getFragments();
		if (fragments != null) {
			for (Fragment fragment : fragments) {
				if (fragment != null
						&& fragment instanceof UserBroadcastListFragment) {
					dispatchActivityResult(fragment, requestCode, resultCode,
							data);
				}
			}
		}
	}

	private void dispatchActivityResult(Fragment fragment, int requestCode,
			int resultCode, Intent data) {
		// Support-library fragments carry their index above the low 16 bits of the request code,
		// so the mask restores the code the child used; e.g. 0x10005 becomes 0x0005.
		fragment.onActivityResult(requestCode & 0xffff, resultCode, data);

		List<Fragment> fragments = fragment.getChildFragmentManager()
				.getFragments();
		if (fragments != null) {
			for (Fragment child : fragments) {
				if (child != null) {
					dispatchActivityResult(child, requestCode, resultCode, data);
				}
			}
		}
	}

	/**
	 * Binds the header, tabs and pager, sets the top bar for your own profile or another user's,
	 * and reads the sizes the drag code uses.
	 */
	private void initViews(View view) {
		// Without an activity there are no resources or configuration to read, so nothing is
		// bound.
		if (getActivity() == null)
			return;

		topBar = (NavigateBar) view.findViewById(R.id.topbar_layout);
		if (isSelf) {
			topBar.setLeftIcon(R.drawable.ic_left_menu,
					new BackClickListener(this));
			topBar.setRightIcon(R.drawable.ic_edit,
					new CaptureFullClickListener(this));
		} else {
			topBar.setLeftIcon(R.drawable.ic_back,
					BackClickFactory.create(getActivity()));
		}
		touchSlop = ViewConfiguration.get(getActivity()).getScaledTouchSlop();
		tabsHeight = getResources().getDimensionPixelSize(R.dimen.tabs_height);
		collapsedHeight = 50;
		headerHeight = getResources().getDimensionPixelSize(
				R.dimen.viewpager_header_height);
		scrollHelper = new ScrollDragHelper(getActivity(), this);
		((TouchCallbackLayout) view.findViewById(R.id.layout))
				.setTouchEventListener(this);
		headerView = view.findViewById(R.id.header);
		coverImage = (NetworkImageView) view
				.findViewById(R.id.user_profile_cover_img);
		headImage = (RoundImageView) view
				.findViewById(R.id.user_profile_head_img);
		headInfoText = (TextView) view.findViewById(R.id.user_profile_head_info);
		nicknameText = (TextView) view.findViewById(R.id.user_profile_head_nick);
		headerLayout = (RelativeLayout) view
				.findViewById(R.id.user_profile_header_layout);
		tabLayout = (SlidingTabLayout) view.findViewById(R.id.tabs);
		tabLayout.setDistributeEvenly(true);
		viewPager = (ViewPager) view.findViewById(R.id.viewpager);

		// Starts the pager just below the expanded header; the drag code keeps it at the header
		// offset plus headerHeight.
		ViewCompat.setTranslationY(viewPager, headerHeight);
		if (!isSelf)
			bindHeadImage(view);
		else {
			headImage.setOnClickListener(new CaptureAltClickListener(this));
		}
	}

	@Override
	public boolean shouldInterceptTouch(MotionEvent ev) {
		// Passes the combined tabs and header height, the area above the pages.
		return scrollHelper.shouldIntercept(ev, tabsHeight + headerHeight);
	}

	@Override
	public boolean handleTouch(MotionEvent ev) {
		return scrollHelper.onTouch(ev);
	}

	/**
	 * Asks the current page whether it wants the touch; returns false before the pages exist or
	 * when that page is not a ScrollableChild.
	 */
	@Override
	public boolean dispatchChildTouch(MotionEvent ev) {
		boolean handled = false;
		if (pageFragments != null && pageFragments.size() > 0) {
			Fragment fragment = pageFragments.get(viewPager.getCurrentItem());
			if (null != fragment && fragment instanceof ScrollableChild) {
				handled = ((ScrollableChild) fragment).shouldInterceptTouch(ev);
			}
		}
		return handled;
	}

	@Override
	public void onOverScroll(float yDx) {

	}

	/**
	 * Moves the header by yDx from its current offset. At 0 or above it snaps expanded, and at
	 * -headerHeight + collapsedHeight or below it snaps collapsed; in between, the header, pager
	 * and fading layout follow the finger with no animation.
	 */
	@Override
	public void onHeaderScrolled(float currentY, float yDx) {
		float translationY = ViewCompat.getTranslationY(headerView);
		float header = translationY + yDx;
		LogUtils.logDebug(String.format(String.format(
				"translationY = %f yDx = %f header = %f", translationY, yDx,
				header)));
		if (header >= 0) {
			expandHeader(0);
		} else if (header <= -headerHeight + collapsedHeight) {
			collapseHeader(0);
		} else {
			ViewCompat.animate(headerView).translationY(header).setDuration(0)
					.start();
			// Alpha runs from 1 at offset 0 down to 0 at tabsHeight above the collapsed limit.
			// E.g. headerHeight 600, collapsedHeight 50, tabsHeight 100: offset -225 gives (-225 +
			// 450) / 450 = 0.5, offset -450 gives 0, and lower offsets are clamped to 0.
			float alpha = (header + headerHeight - collapsedHeight - tabsHeight)
					/ (float) (headerHeight - collapsedHeight - tabsHeight);
			ViewCompat.animate(headerLayout).alpha(alpha < 0 ? 0 : alpha)
					.setDuration(0).setInterpolator(interpolator).start();
			// Keeps the pager attached to the header's bottom edge.
			ViewCompat.animate(viewPager).translationY(header + headerHeight)
					.setDuration(0).start();
		}
	}

	@Override
	public void onDragRelease(boolean isDraggingUp, float velocityY) {
		float translationY = ViewCompat.getTranslationY(headerView);
		if (translationY != 0 && translationY != -headerHeight) {
			if (scrollHelper.getInitialY() - scrollHelper.getLastY() < -touchSlop) {
				expandHeader(computeAnimDuration(true, translationY,
						isDraggingUp, velocityY));
			} else if (scrollHelper.getInitialY() - scrollHelper.getLastY() > touchSlop) {
				collapseHeader(computeAnimDuration(false, translationY,
						isDraggingUp, velocityY));
			} else if (translationY > -headerHeight / 2.0f) {
				expandHeader(computeAnimDuration(true, translationY,
						isDraggingUp, velocityY));
			} else {
				collapseHeader(computeAnimDuration(false, translationY,
						isDraggingUp, velocityY));
			}
		}
	}

	/**
	 * Duration in ms for the settle. For an upward drag it is the remaining distance divided by
	 * the speed in px/ms, times 1.5, capped at 300; other drags take 300. E.g. collapsing from
	 * -200 at 2000 px/s gives 200 / 2 * 1.5 = 150. A zero velocity gives an infinite quotient,
	 * which casts to Long.MAX_VALUE and is capped to 300.
	 */
	private long computeAnimDuration(boolean expand, float translationY,
			boolean isDraggingUp, float velocity) {
		if (isDraggingUp) {
			float velocityYMetric = Math.abs(velocity) / 1000.0f;
			long result = (long) ((expand ? Math.abs(headerHeight)
					- Math.abs(translationY) : Math.abs(translationY)) / velocityYMetric * 1.5f);
			if (result > 300) {
				return 300;
			} else {
				return result;
			}
		} else {
			return 300;
		}
	}

	/**
	 * Animates to collapsed: the header goes up to -headerHeight + collapsedHeight, the layout
	 * fades and HideHeaderTask hides it at the end, and the pager rises to collapsedHeight. The
	 * new state is recorded in scrollHelper. Duration 0, as onHeaderScrolled passes, makes the
	 * move immediate.
	 */
	private void collapseHeader(long duration) {
		ViewCompat.animate(headerView).translationY(-headerHeight + collapsedHeight)
				.setDuration(duration).setInterpolator(interpolator).start();
		ViewCompat.animate(headerLayout).alpha(0).withEndAction(new HideHeaderTask(this))
				.setDuration(duration).setInterpolator(interpolator).start();
		ViewCompat.animate(viewPager).translationY(collapsedHeight).setDuration(duration)
				.setInterpolator(interpolator).start();
		scrollHelper.setHeaderExpanded(false);
	}

	/**
	 * Reverse of collapseHeader; ShowHeaderTask makes the layout visible at the start so the
	 * fade-in can be seen.
	 */
	private void expandHeader(long duration) {
		ViewCompat.animate(headerView).translationY(0).setDuration(duration)
				.setInterpolator(interpolator).start();
		ViewCompat.animate(headerLayout).alpha(1).withStartAction(new ShowHeaderTask(this))
				.setDuration(duration).setInterpolator(interpolator).start();
		ViewCompat.animate(viewPager).translationY(headerHeight).setDuration(duration)
				.setInterpolator(interpolator).start();
		scrollHelper.setHeaderExpanded(true);
	}

	@Override
	public void registerChildFragment(ScrollableChild child, int position) {
		childFragments.put(position, child);
	}

	@Override
	public void unregisterChildFragment(ScrollableChild child, int position) {
		childFragments.remove(position);
	}

	/**
	 * Serves pages by position from the list it is given and titles from the outer pageTitles, so
	 * the two lists must keep the same length and order.
	 */
	private class ProfilePagerAdapter extends FragmentPagerAdapter {
		List<Fragment> fragments;

		public ProfilePagerAdapter(FragmentManager fm,
				List<Fragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return pageTitles.get(position);
		}

	}

	ListView picList;

	/**
	 * Paths collected in album mode by onPhotoPicked and shown by showPhotoList; cleared once the
	 * last upload finishes.
	 */
	ArrayList<String> photoPaths;

	HashMap<String, String> photoExtras;

	PhotoPickAdapter photoAdapter;

	SlidingTabLayout tabLayout;

	FrameLayout photoUploadLayout;

	String lastPhotoPath;

	/**
	 * Kept so it can be removed from the ChooseImageManager singleton in initPhotoUpload and
	 * onDestroy.
	 */
	FolderResultCallback photoChosenListener;

	@Override
	public void onPhotoPicked(String filePath) {
		if (filePath == null)
			return;

		switch (getUploadMode()) {
		case 0:
			cropPhoto(filePath, 300, 300);
			break;
		case 1:
			if (!CommonUtils.isNetworkConnected(getActivity())) {
				ToastUtil.showToast("您的网络未连接，请先打开网络");
				// Returning here skips the reset below, so uploadMode stays 1 for the next pick.
				return;
			}
			String desPath = StorageUtils.getCachePath(getActivity(),
					"upload");
			ImageUtils.compressImage(getActivity(),
					System.currentTimeMillis() + "", filePath, desPath);
			showProgressDialog(getString(R.string.string_common_loading));
			ServiceLocator.getRequestManager().updateCover(filePath, this);
			break;
		case 2:
			lastPhotoPath = filePath;

			if (photoPaths == null)
				photoPaths = new ArrayList<String>();
			photoPaths.add(filePath);
			showPhotoList(photoPaths);
			break;
		default:
			break;
		}

		// Each pick uses up its mode: later picks crop for the avatar unless a caller sets the
		// mode again.
		setUploadMode(0);
	}

	/**
	 * Builds a new adapter on each call, so the list always shows the whole current path list.
	 */
	void showPhotoList(List<String> photoList) {
		photoUploadLayout.setVisibility(View.VISIBLE);
		photoAdapter = new PhotoPickAdapter(getActivity(), photoList,
				photoExtras);
		picList.setAdapter(photoAdapter);
		picList.setOnScrollListener(new KeyboardHideScrollListener(this));
	}

	@Override
	public void onPhotoCropped(String filePath) {
		if (isDetached())
			return;
		if (!CommonUtils.isNetworkConnected(getActivity())) {
			ToastUtil.showToast("您的网络未连接，请先打开网络");
		} else {
			Log.i("-- filePath avtar", filePath);
			showProgressDialog(getString(R.string.string_common_loading));
			ServiceLocator.getRequestManager().updateAvatar(filePath, this);
		}
	}

	@Override
	public void onSuccess(HeyUserInfo userInfo) {
		// Nothing is touched after the fragment leaves or its activity starts finishing.
		if (isDetached() || getActivity() == null
				|| getActivity().isFinishing())
			return;

		if (userInfo != null && RongIM.getInstance() != null)
			RongIM.getInstance().refreshUserInfoCache(
					new UserInfo(userInfo.getOpen_id(), userInfo.getNickname(),
							Uri.parse(userInfo.getAvatarUrl(150, 150))));
		// 获取用户信息后刷新节面
		if (getActivity() != null) {
			this.userInfo = userInfo;
			if (getActivity() instanceof HomeActivity)
				((HomeActivity) getActivity()).refreshUserInfo();
		}
		bindUserInfo(this.userInfo);
		if (isSelf) {
			// Your own profile has no broadcast tab, so the dialog ends here; for other users
			// BroadcastListCallback ends it.
			initPages(null);
			dismissProgressDialog();
		} else {
			// 获取该用户的广播列表
			ServiceLocator.getRequestManager().loadUserBroadcasts(1, 10, userId, new BroadcastListCallback(this));
		}
	}

	/**
	 * Builds the pages once; later calls return early because the pager already has an adapter.
	 * Tabs are About (own profile only), then Info and Photos when the gender is set and not "B",
	 * or Photos alone otherwise, then Broadcast when a list is given. E.g. another user with
	 * gender "B" and broadcasts gets Photos and Broadcast.
	 */
	void initPages(List<HeyBroadcastInfo> broadcastList) {
		if (viewPager.getAdapter() == null) {
			pageFragments = new ArrayList<Fragment>();
			pageTitles = new ArrayList<String>();

			ProfileAboutFragment profile = null;
			UserProfileFragment userInfo;
			if (isSelf) {
				profile = ProfileAboutFragment.newInstance(userId);
				// 填充“关于我”内容
				pageFragments.add(profile);

				pageTitles.add(getString(R.string.profile_tab_about));
			}
			// 根据是否隐藏个人信息决定添加相应页面
			if (this.userInfo.getGender() != null
					&& !this.userInfo.getGender().equals("B")) {
				userInfo = UserProfileFragment.newInstance(userId);

				pageFragments.add(userInfo);
				pageFragments.add(ProfilePhotoFragment.newInstance(userId,
						this.userInfo.getAvatar(), this.userInfo.getCover()));
				// 表头增加“个人信息”
				pageTitles.add(getString(R.string.profile_tab_info));
				// 表头增加“相册”
				pageTitles.add(getString(R.string.profile_tab_photos));
			} else {
				pageFragments
						.add(ProfilePhotoFragment.newInstance(userId,
								this.userInfo.getAvatar(),
								this.userInfo.getCover()));
				pageTitles.add(getString(R.string.profile_tab_photos));
				userInfo = null;
			}
			// 有广播则添加页面
			if (broadcastList != null) {
				UserBroadcastListFragment broadcastFragment = UserBroadcastListFragment
						.newInstance(userId);
				pageFragments.add(broadcastFragment);
				if (this.userInfo.getGender() != null
						&& !this.userInfo.getGender().equals(
								"B")) {
				}
				pageTitles.add("广播");
			}

			viewPager.setAdapter(new ProfilePagerAdapter(
					getChildFragmentManager(), pageFragments));
			// With About at position 0, page 1 is Info when the gender test passed, and Photos
			// otherwise.
			if (isSelf && !CommonUtils.hasUserProfile(null))
				viewPager.setCurrentItem(1, true);

			// Only pages created in this call receive the current profile data.
			if (profile != null)
				profile.bindUserInfo(this.userInfo);
			if (userInfo != null)
				userInfo.updateUserInfo(this.userInfo);

			tabLayout.setViewPager(viewPager);
		}
	}

	/**
	 * Fills the header text, cover and avatar; null leaves the header unchanged, and an empty
	 * cover keeps the current cover image.
	 */
	public void bindUserInfo(HeyUserInfo user) {
		if (user != null) {
			headInfoText.setText(user.getFullDescreption());
			if (!TextUtils.isEmpty(user.getCover())
					&& !TextUtils.isEmpty(user.getCover()))
				CoverImages.loadCover(user.getCover(), coverImage);
			nicknameText.setText(user.getNickname());
			headImage.setImageWithURL(user.getAvatarUrl());
		}
	}

	@Override
	public void onError(String error) {
		if (isDetached())
			return;
		ToastUtil.showToast(error);
		dismissProgressDialog();
	}

	@Override
	public void onProfileLoaded(HashMap<String, String> result) {
		if (isDetached())
			return;

		if (CommonUtils.isNetworkConnected(getActivity())) {
			// 裁剪完成后重新获取个人信息刷新档案
			ServiceLocator.getRequestManager().loadUserDetail(userId, this);
		}
	}

	/**
	 * Count of uploads still outstanding; isLastPending decrements it, and a value of 0 or less
	 * ends the batch.
	 */
	int pendingCount = 0;

	/**
	 * Synchronized so concurrent callbacks decrement without losing updates; e.g. starting from 3,
	 * three calls return false, false, true.
	 */
	final synchronized boolean isLastPending() {
		pendingCount--;
		return pendingCount <= 0;
	}

	@Override
	public void onFailure(String error) {
		if (isDetached())
			return;

		dismissProgressDialog();
		ToastUtil.showToast(error);
	}

	@Override
	public void onUploadFinished() {
		if (isDetached())
			return;
		// 如果是缓存区的最后一张照片，则退出整个Fragment
		if (isLastPending()) {
			EventBus.getDefault().post(
					new ExitEvent(this.getClass().getSimpleName()));
			photoUploadLayout.setVisibility(View.GONE);
			photoUploadLayout.setTag(false);
			if (photoPaths != null)
				photoPaths.clear();
			if (photoExtras != null)
				photoExtras = null;
			dismissProgressDialog();
		}
	}

	@Override
	public void onUploadFailed(String error) {
		if (isDetached())
			return;

		// Only the last pending upload reports, so a batch shows one toast, and the panel stays
		// open with its photos.
		if (isLastPending()) {
			ToastUtil.showToast(error);
			photoUploadLayout.setTag(false);
			dismissProgressDialog();
		}
	}

	@Override
	public void onDestroy() {
		ChooseImageManager.getInstance().removeListener(
				photoChosenListener);
		super.onDestroy();
	}

	/**
	 * Returns the y at which the content view starts: the status bar height from the visible frame
	 * plus the gap down to the content top. The sum equals contentViewTop; e.g. a 50 px status bar
	 * and content at 130 gives 50 + 80 = 130.
	 */
	final int getVisibleTop() {
		Rect r = new Rect();

		Window window = getActivity().getWindow();

		window.getDecorView().getWindowVisibleDisplayFrame(r);

		int statusBarHeight = r.top;
		int contentViewTop = window.findViewById(Window.ID_ANDROID_CONTENT)
				.getTop();

		int titleBarHeight = contentViewTop - statusBarHeight;

		return statusBarHeight + titleBarHeight;
	}
}
