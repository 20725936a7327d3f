/*
 * Shows a user's profile inside a scroll tab: tags, up to three tracks, cities, shared friends,
 * and where and when the viewer met the user. onCreate loads a stored record for the id in the
 * arguments and decides whether the viewer owns the page. onCreateView finds the views and draws
 * them through refreshView and updateUserInfo. New data arrives through onSuccess after a refresh
 * or login event calls loadUserDetail, or through a UserInfoEvent for the same id. Owners see
 * shaking add buttons that open pickers; others see the friends and meeting sections.
 */
package com.elreria.android.hey.ui.profile;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.dennis.logic.MessageEvent;
import com.android.dennis.util.ScreenUtils;
import com.android.dennis.view.image.RoundImageView;
import com.b.a.a.a_2;
import com.b.a.a.c.b_2;
import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.logic.event.LoginEvent;
import com.elreria.android.hey.logic.event.RefreshEvent;
import com.elreria.android.hey.logic.event.UserInfoEvent;
import com.elreria.android.hey.logic.request.UserInfoListener;
import com.elreria.android.hey.modle.HeyCityInfo;
import com.elreria.android.hey.modle.HeyTagInfo;
import com.elreria.android.hey.modle.HeyUserInfo;
import com.elreria.android.hey.ui.base.ScrollTabFragment;
import com.elreria.android.hey.util.AnalyticsUtils;
import com.elreria.android.hey.util.CoverImages;
import com.elreria.android.hey.util.DensityUtil;
import com.elreria.android.hey.util.ShakeAnimations;
import com.elreria.android.hey.util.TimeUtils;
import com.elreria.android.hey.util.ToastUtil;
import com.elreria.android.hey.view.InnerGridView;
import com.elreria.android.hey.view.InnerListView;
import com.elreria.android.hey.view.scrolltab.helper.ScrollTabTouchHelper;

import java.util.ArrayList;
import java.util.List;

public class UserProfileFragment extends ScrollTabFragment implements
		android.view.View.OnClickListener, UserInfoListener {
	
	/**
	 * onCreate reads the user id back under the same literal key string.
	 */
	public static UserProfileFragment newInstance(String userId) {
		UserProfileFragment fragment = new UserProfileFragment();
		Bundle args = new Bundle();
		args.putInt("BaseFragment.BUNDLE_FRAGMENT_INDEX", 1);
		args.putString("KEY_USER_ID", userId);
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setEventsEnabled(true);
		super.onCreate(savedInstanceState);
		// Without arguments, userId and userInfo stay null and editable keeps its default true, so
		// the first drawing stops at the null check.
		if(getArguments() != null){
			userId = getArguments().getString("KEY_USER_ID");
			try {
				// Unless one was handed to updateUserInfo before this, looks up a stored HeyUserInfo
				// for this id. If the lookup fails or finds nothing, an empty one is used, so the
				// first refreshView binds a non-null object.
				if(userInfo == null) userInfo = a_2.a(getActivity()).a(HeyUserInfo.class, userId);
			} catch (b_2 e) {
				e.printStackTrace();
			}
			if(userInfo == null) userInfo = new HeyUserInfo();
			// Decided once per fragment. It controls the add buttons, their shaking, which
			// sections show, and whether the city picker edits or only views.
			editable = ServiceLocator.getAuthService().isSelf(userId);
		}
	}

	LinearLayout tagLayout, musicLayout, cityLayout, friendsLayout,
			brushedLayout;

	private ScrollView scrollView;

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsUtils.trackEvent("个人资料界面");
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsUtils.endPage("个人资料界面");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is not attached to container here; the fragment machinery adds it.
		final View v = inflater.inflate(R.layout.fragment_profile_info,
				container, false);
		tagLayout = (LinearLayout) v
				.findViewById(R.id.user_profile_info_tag_layout);
		cityLayout = (LinearLayout) v
				.findViewById(R.id.user_profile_info_city_layout);
		musicLayout = (LinearLayout) v
				.findViewById(R.id.user_profile_info_music_layout);
		tagContainer = (LinearLayout) v
				.findViewById(R.id.user_profile_info_tag_container);
		friendsLayout = (LinearLayout) v
				.findViewById(R.id.user_profile_info_friends_container);
		brushedLayout = (LinearLayout) v
				.findViewById(R.id.user_profile_info_brushed_container);
		scrollView = (ScrollView) v.findViewById(R.id.user_profile_scroll_view);
		// Holds the same view as addMusicBtn below, since both are found by one id.
		addMusicButton = (ImageView) v
				.findViewById(R.id.user_profile_info_add_music);
		cityGridView = (InnerGridView) v
				.findViewById(R.id.user_profile_info_city_gv);
		musicListView = (InnerListView) v
				.findViewById(R.id.user_profile_info_music_lv);
		addTagButton = (ImageView) v
				.findViewById(R.id.user_profile_info_add_tag);
		addCityButton = (ImageView) v
				.findViewById(R.id.user_profile_info_add_city);
		ImageView addMusicBtn = (ImageView) v
				.findViewById(R.id.user_profile_info_add_music);
		// With no adapter or an empty one, the grid and list hide themselves and show these add
		// buttons instead.
		cityGridView.setEmptyView(addCityButton);
		musicListView.setEmptyView(addMusicBtn);
		// Visitors cannot add anything, so all three add buttons are removed from the layout.
		if(!editable){
			addTagButton.setVisibility(View.GONE);
			addCityButton.setVisibility(View.GONE);
			addMusicBtn.setVisibility(View.GONE);
		}
		cityGridView.setOnItemClickListener(new CityItemClickListener(this));
		cityLayout.setOnClickListener(this);
		tagContainer.setOnClickListener(this);
		tagLayout.setOnClickListener(this);
		musicLayout.setOnClickListener(this);
		addMusicButton.setOnClickListener(this);
		musicListView.setOnItemClickListener(new MusicItemClickListener(this));
		musicListView.setEmptyView(addMusicButton);
		cityGridView.setFocusable(false);
		musicListView.setFocusable(false);
		// Draws whatever userInfo onCreate or an earlier updateUserInfo left.
		refreshView();
		
		return v;
	}

	private HeyUserInfo userInfo;
	
	private HeyUserInfo selfInfo;

	private String userId;

	private boolean editable = true;

	private LinearLayout tagContainer;

	private InnerListView musicListView;

	private InnerGridView cityGridView;

	private ImageView addMusicButton;

	private ImageView addTagButton;

	ImageView addCityButton;

	/**
	 * Used only by shouldInterceptTouch, together with the scroll view.
	 */
	private ScrollTabTouchHelper touchHelper = new ScrollTabTouchHelper();

	private void refreshView() {
		updateUserInfo(userInfo);
	}

	/**
	 * Rebinds every section from userInfo and needs the views from onCreateView. It redraws
	 * nothing when detached or when the activity is gone or finishing; before the page is
	 * attached it only keeps userInfo, which onCreateView then draws. A null userInfo is stored
	 * but not drawn.
	 */
	public void updateUserInfo(HeyUserInfo userInfo) {
		if(isDetached()){
			return;
		}
		if(getActivity()==null) this.userInfo = userInfo;
		if(getActivity()==null||getActivity().isFinishing()){
			return;
		}
		this.userInfo = userInfo;
		if (userInfo == null) {
			return;
		}
		
		// The meeting section shows only on someone else's page with a positive count. Times must
		// be null, read as 0, or a decimal string; for example "3" shows it.
		if(editable || userInfo.getBrushed()==null){
			brushedLayout.setVisibility(View.GONE);
		}else{
			int times = ( userInfo.getBrushed().getTimes()==null ? 0:Integer.parseInt(userInfo.getBrushed().getTimes()) );
			if( times > 0 ){
				brushedLayout.setVisibility(View.VISIBLE);
				// The viewer's own avatar comes from selfInfo when set, otherwise from the user
				// info service.
				bindBrushedView(brushedLayout, userInfo, selfInfo!=null?selfInfo:ServiceLocator.getUserInfoService().getUserInfo());
			}else{
				brushedLayout.setVisibility(View.GONE);
			}
		}
		
		// The friends row shows only on someone else's page with at least one friend, which also
		// keeps bindFriendsView from dividing by zero.
		if(editable || userInfo.getFriends()==null||userInfo.getFriends().getFriends().size()<=0){
			this.friendsLayout.setVisibility(View.GONE);
		}else{
			this.friendsLayout.setVisibility(View.VISIBLE);
			bindFriendsView(friendsLayout, userInfo.getFriends().getFriends());
		}
		
		// Reset to visible on each pass, because an earlier pass may have hidden it, and emptied
		// so tags are not added twice.
		tagLayout.setVisibility(View.VISIBLE);
		tagContainer.removeAllViews();
		if (userInfo.getTags() != null && !userInfo.getTags().isEmpty()) {
			this.addTagButton.clearAnimation();
			this.addTagButton.setVisibility(View.GONE);
			for (HeyTagInfo tag : userInfo.getTags()) {
				// Each tag is a 100 dp square with weight 1 and an 8 dp margin on every side.
				int w = ScreenUtils.dpToPx(getActivity(), 100.0F);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						w, w);
				lp.weight = 1;
				int margin = ScreenUtils.dpToPx(getActivity(), 8.0F);
				lp.setMargins(margin, margin, margin, margin);
				tagContainer.addView(createTagView(tag), lp);
			}
		} else {
			// Here the tag list is null or empty. The owner gets a shaking add button, and on
			// anyone else's page the next line hides the whole tag row.
			this.addTagButton.setVisibility(View.VISIBLE);
			if(editable) startBlinkAnimation(addTagButton, 5, 1000);
			if(!editable && (userInfo.getTags()==null||userInfo.getTags().size()<=0)) this.tagLayout.setVisibility(View.GONE);
		}
		if (userInfo.getMusics() != null && userInfo.getMusics().size() > 0) {
			LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) cityLayout
					.getLayoutParams();
			// When tracks exist, the city block gets 10 dp side and bottom margins.
			params.setMargins(DensityUtil.dpToPx(getActivity(), 10.0F), 0,
					DensityUtil.dpToPx(getActivity(), 10.0F), DensityUtil.dpToPx(getActivity(), 10.0F));
			cityLayout.setLayoutParams(params);
			// The previous adapter is stopped and its player released before a new adapter with
			// its own player replaces it.
			if (musicListView.getAdapter() instanceof MusicAdapter) {
				MusicAdapter oldAdapter = (MusicAdapter) musicListView.getAdapter();
				oldAdapter.stopAndReset();
				oldAdapter.release();
			}
			musicListView.setAdapter(new MusicAdapter(getActivity(), userInfo
					.getMusics()));
			ViewGroup.LayoutParams musicParams = musicLayout.getLayoutParams();
			// Undoes a zero height left by an earlier pass that had cities but no tracks.
			if (musicParams.height == 0) {
				musicParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				musicLayout.setLayoutParams(musicParams);
			}
			this.musicLayout.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the block's space; when cities exist, its height is then set to 0
			// below.
			this.musicLayout.setVisibility(View.INVISIBLE);
		}
		if (userInfo.getCities() != null && userInfo.getCities().size() > 0) {
			this.cityLayout.setVisibility(View.VISIBLE);
			cities = userInfo.getCities();
			// The grid adapter is reused across passes and just pointed at the new list; the field
			// cities holds that same list.
			if (cityAdapter == null) {
				cityAdapter = new CityAdapter(cities);
				cityGridView.setAdapter(cityAdapter);
			} else {
				cityAdapter.setCities(cities);
				cityAdapter.notifyDataSetChanged();
			}
			// 如果没有歌曲，将musicLayout的高度设为0
			if (userInfo.getMusics() == null || userInfo.getMusics().size() <= 0) {
				ViewGroup.LayoutParams params = musicLayout.getLayoutParams();
				params.height = 0;
				musicLayout.setLayoutParams(params);
			}
		} else {
			this.cityLayout.setVisibility(View.GONE);
		}
		// Counts what the list actually holds, so an adapter from an earlier pass still counts as
		// filled after the track list empties.
		if(editable&&(musicListView.getAdapter() == null || musicListView.getAdapter().getCount() <= 0)){
			startBlinkAnimation(addMusicButton, 5, 1000);
		}else{
			addMusicButton.clearAnimation();
		}
		if(editable&&(cityGridView.getAdapter() == null || cityGridView.getAdapter().getCount() <= 0)){
			startBlinkAnimation(addCityButton, 5, 1000);
		}else{
			addCityButton.clearAnimation();
		}
	}
	
	/**
	 * 抖动动画
	 * @param v
	 * @param i  抖动幅度
	 * @param duration 动画持续时间
	 */
	private void startBlinkAnimation(View v,int i,int duration){
		// A repeat count of -1 is Animation.INFINITE, so the shake runs until clearAnimation is
		// called. The first run starts after 1000 ms.
		Animation shakeXAnim = ShakeAnimations.createHorizontalShake(i, duration);
		shakeXAnim.setRepeatCount(-1);
		shakeXAnim.setStartOffset(1000);
		v.setAnimation(shakeXAnim);
	}

	/**
	 * 绑定相遇信息到UI
	 */
	private void bindBrushedView(View brushedLayout, HeyUserInfo userInfo,HeyUserInfo selfInfo) {
		TextView meetLocation = (TextView)brushedLayout.findViewById(R.id.meetLocation);
		TextView meetTime = (TextView)brushedLayout.findViewById(R.id.meetTime);
		RoundImageView target = (RoundImageView) brushedLayout.findViewById(R.id.targetImg);
		RoundImageView self = (RoundImageView) brushedLayout.findViewById(R.id.selfImg);
		
		// Both avatars are requested as 60 dp squares in pixels.
		int avatorSize = DensityUtil.dpToPx(getActivity(), 60.0F);
		
		String targetUrl = userInfo.getAvatarUrl(avatorSize, avatorSize);
		String selfUrl = selfInfo.getAvatarUrl(avatorSize, avatorSize);
		
		target.setImageWithURL(targetUrl);
		self.setImageWithURL(selfUrl);
		meetLocation.setText(userInfo.getBrushed().getLast_position());
		// last_time must be a decimal string; it is passed to TimeUtils.formatTime as a long with
		// a year-month-day pattern.
		meetTime.setText(TimeUtils.formatTime(Long.parseLong(userInfo.getBrushed().getLast_time()),"yyyy年MM月dd日"));
	}

	/**
	 * 绑定好友数据到UI
	 */
	private void bindFriendsView(View friendsLayout,List<HeyUserInfo> friends) {
		LinearLayout parentView = (LinearLayout) friendsLayout.findViewById(R.id.friendParentView);
		// Old friend views are removed so that rebinding does not stack them.
		parentView.removeAllViews();
		int parentViewWidth = DensityUtil.getDisplayMetrics(getActivity()).widthPixels;
		// Splits the screen width evenly among friends; for example, 1080 px and 4 friends give
		// each name label 270 px. The list must not be empty.
		int width = parentViewWidth / friends.size();
		for(int i=0;i<friends.size();i++){
			HeyUserInfo friend = friends.get(i);
			LinearLayout parent = new LinearLayout(getActivity());
			// Weight 1 spreads the columns evenly across the row.
			parent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT,1));
			parent.setOrientation(LinearLayout.VERTICAL);
			int iconWidth = DensityUtil.dpToPx(getActivity(), 60.0F);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(iconWidth,iconWidth);
			params.gravity = Gravity.CENTER;
			RoundImageView child1 = new RoundImageView(getActivity());
			child1.setLayoutParams(params);
			
			child1.setImageWithURL(friend.getAvatarUrl(iconWidth, iconWidth));
			
			TextView child2 = new TextView(getActivity());
			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(width,LinearLayout.LayoutParams.WRAP_CONTENT);
			
			params2.gravity = Gravity.CENTER;
			child2.setLayoutParams(params2);
			child2.setText(friend.getNickname());
			child2.setTextColor(Color.WHITE);
			child2.setGravity(Gravity.CENTER);
			child2.setSingleLine(true);
			// valueOf("END") resolves to TruncateAt.END, cutting long nicknames with an ellipsis.
			child2.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
			
			parent.addView(child1);
			parent.addView(child2);
			parentView.addView(parent);
		}
		
	}

	private CityAdapter cityAdapter;

	/**
	 * Ownership is checked through the auth service on each call rather than through editable. All
	 * three pickers use request code 10.
	 */
	private void openTagPicker() {
		if (ServiceLocator.getAuthService().isSelf(userId)) {
			Intent intent = new Intent(getActivity(), PickTagActivity.class);
			startActivityForResult(intent, 10);
		}
	}

	final void openMusicPicker() {
		if (ServiceLocator.getAuthService().isSelf(userId)) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), PickMusicActivity.class);
			startActivityForResult(intent, 10);
		}
	}

	/**
	 * The owner always opens the picker to edit. A visitor opens it only to view, when there are
	 * four or more cities, and it is given the ids of the full list.
	 */
	final void openCityPicker() {
		if(editable){
			Intent intent = new Intent();
			intent.setClass(getActivity(), PickCityActivity.class);
			startActivityForResult(intent, 10);
		}else{
			if(userInfo!=null&&userInfo.getCities()!=null&&userInfo.getCities().size()>3){
				Intent intent = new Intent();
				intent.putExtra("action.view", true);
				intent.putIntegerArrayListExtra("ids", toCityIds(userInfo.getCities()));
				intent.setClass(getActivity(), PickCityActivity.class);
				startActivityForResult(intent, 10);
			}
		}
	}
	
	private ArrayList toCityIds(List<HeyCityInfo> cities) {
		// Collects city ids in list order.
		ArrayList result = new ArrayList<>();
		for (HeyCityInfo heyCityInfo : cities) {
			result.add(heyCityInfo.getCity_id());
		}
		return result;
	}

	/**
	 * Mirrors the list last given to cityAdapter.
	 */
	ArrayList<HeyCityInfo> cities;

	class CityAdapter extends BaseAdapter {

		private ArrayList<HeyCityInfo> cities;

		@Override
		public Object getItem(int position) {
			return getCity(position);
		}

		public void setCities(ArrayList<HeyCityInfo> cities) {
			this.cities = cities;
		}

		public CityAdapter(ArrayList<HeyCityInfo> cities) {
			super();
			this.cities = cities;
		}

		@Override
		public int getCount() {
			// The grid shows at most four cells.
			return cities == null ? 0 : Math.min(4, cities.size());
		}

		public HeyCityInfo getCity(int position) {
			// Returns null past the fourth cell or when there is no list.
			return cities != null && position <= 3 ? this.cities.get(position)
					: null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public int getItemViewType(int position) {
			// Type 0 is a "more" cell, used only when the fourth cell exists and more cities
			// follow. Six cities give three city cells and a more cell; exactly four give four
			// city cells.
			return position == 3 && cities.size() != 4 ? 0 : 1;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// With two view types, a recycled convertView always has the same type as this
				// position.
				if (getItemViewType(position) == 0) {
					convertView = LayoutInflater.from(getActivity()).inflate(
							R.layout.item_profile_city_more, null);
				} else {
					convertView = LayoutInflater.from(getActivity()).inflate(
							R.layout.item_profile_city, null);
				}
			}
			// Only city cells are bound; the more cell is left as inflated.
			if (getItemViewType(position) != 0) {
				// Looks up a drawable named from the id, for example "city_12"; a result of 0 or
				// less falls back to the default icon.
				String resourceStr = "city_" + getCity(position).getCity_id();
				int id = CoverImages.getDrawableId(getActivity(), resourceStr);
				id = id > 0 ? id : R.drawable.default_city_icon;
				TextView name = (TextView) convertView
						.findViewById(R.id.user_profile_city_name);
				name.setText(getCity(position).getCity_name());
				View img = convertView.findViewById(R.id.user_profile_city_img);
				img.setBackgroundResource(id);
			}
			return convertView;
		}

	}

	@Override
	public boolean shouldInterceptTouch(MotionEvent ev) {
		// Decides interception against the scroll view found in onCreateView.
		return touchHelper.handleTouch(ev, scrollView);
	}
	
	private ImageView createTagView(HeyTagInfo info) {
		ImageView v = new ImageView(getActivity());
		v.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		// tag_id must be a decimal string counted from 1, so "1" selects icon 0.
		v.setImageResource(CoverImages.categoryIcons[Integer.parseInt(info
				.getTag_id()) - 1]);
		v.setOnClickListener(this);
		// Tag views have no id, so this string marks them for onClick.
		v.setTag("HeyTagInfo");
		return v;
	}

	@Override
	public void onClick(View v) {
		// Taps on tags or the tag row open the tag picker, the music row or add button opens the
		// music picker, and the city row opens the city picker. Taps on any other view do nothing.
		if (v.getTag() != null && "HeyTagInfo".equals(v.getTag())){
			openTagPicker();
		} else {
			switch (v.getId()) {
			case R.id.user_profile_info_tag_layout:
				openTagPicker();
				break;
			case R.id.user_profile_info_music_layout:
			case R.id.user_profile_info_add_music:
				openMusicPicker();
				break;
			case R.id.user_profile_info_city_layout:
				openCityPicker();
				break;
			}
		}
	}

	@Override
	public void onSuccess(HeyUserInfo userInfo) {
		// Kept even without an activity, so the next drawing uses it.
		this.userInfo = userInfo;
		if (getActivity() != null)
			refreshView();
	}

	@Override
	public void onError(String string) {
		// A failed reload only shows its message, and the current page stays as drawn.
		ToastUtil.showToast(string);
	}

	@Override
	public void onPhotoPicked(String path) {
		ToastUtil.showToast("here");
	}

	@Override
	public void onPhotoCropped(String path) {
		ToastUtil.showToast("here2");
	}

	@Override
	public void onStop() {
		// Stops the track and clears the indicator without releasing the player, so the same
		// adapter can play again after a restart.
		if (musicListView != null && musicListView.getAdapter() != null) {
			((MusicAdapter) musicListView.getAdapter()).stopAndReset();
		}
		super.onStop();
	}

	@Override
	public void onDetach() {
		// Releases the player for good; the adapter's null checks then skip most later calls.
		if (musicListView != null && musicListView.getAdapter() != null) {
			((MusicAdapter) musicListView.getAdapter()).release();
		}
		super.onDetach();
	}

	@Override
	public void onEvent(MessageEvent event) {
		// A refresh or login event reloads this user's details, and the answer returns through
		// onSuccess or onError.
		if (event instanceof RefreshEvent || event instanceof LoginEvent) {
			ServiceLocator.getUserInfoService().loadUserDetail(userId, this);
		} else if (event instanceof UserInfoEvent) {
			// A UserInfoEvent is applied only when its message equals this page's user id.
			if( (!TextUtils.isEmpty(event.getMessage())) && event.getMessage().equals(userId) ){
				this.userInfo = ((UserInfoEvent) event).getUserInfo();
				refreshView();
			}
		}
		// The base class receives every event after this handling.
		super.onEvent(event);
	}
}
