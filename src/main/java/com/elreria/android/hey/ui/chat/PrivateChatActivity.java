/*
 * Lists the user's friends and either opens a private chat with a tapped friend or, when started
 * with isForChoose, returns one or more chosen users to the caller. Intent extras read in onCreate
 * set the mode, and the package's listener classes read and change this activity's package-private
 * fields directly. The friend list loads through the user info service into friends, and
 * PrivateChatUserCallback fills it and dismisses the progress dialog. A search overlay slides in
 * over the top bar, filters the loaded friends by nickname into searchResults, and is taken down
 * by hideSearch.
 */
package com.elreria.android.hey.ui.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.android.dennis.logic.BaseActivity;
import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.modle.HeyUserInfo;
import com.elreria.android.hey.ui.im.FriendListAdapter;
import com.elreria.android.hey.util.CommonUtils;
import com.elreria.android.hey.util.ToastUtil;
import com.elreria.android.hey.view.NavigateBar;

import java.util.ArrayList;

/** 私聊列表 */
public class PrivateChatActivity extends BaseActivity {

	private ProgressBar loadingBar;

	/* 用户列表 */
	private ListView friendListView;
	/**
	 * The same list instance backs friendAdapter, so callbacks change it in place and then notify
	 * the adapter.
	 */
	ArrayList<HeyUserInfo> friends;
	FriendListAdapter friendAdapter;

	/* 上下导航bar */
	NavigateBar topBar;

	/* 搜索相关 */
	FrameLayout searchFrame;
	LinearLayout searchLayout;
	private FrameLayout searchContainer;
	EditText searchEditText;
	private ListView searchListView;
	FriendListAdapter searchAdapter;
	/**
	 * Backs searchAdapter and is refilled by searchFriends on every search.
	 */
	ArrayList<HeyUserInfo> searchResults;

	/* 是否用于选择用户返回给其他界面 */
	boolean isForChoose;
	/* 是否多选(只有isForChoose为true时才生效) */
	boolean isMultiChoose;

	/**
	 * Created with the activity on the main thread, so posted runnables run there after the
	 * current event.
	 */
	Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_chat);

		// Extras must be read before initViews, because initTopBar adds the confirm button only
		// when isMultiChoose is already set.
		if (getIntent() != null && getIntent().hasExtra("isForChoose")) {
			isForChoose = getIntent().getBooleanExtra("isForChoose", false);
		}
		if (getIntent() != null && getIntent().hasExtra("isMultiChoose")) {
			isMultiChoose = getIntent().getBooleanExtra("isMultiChoose", false);
		}

		// 初始化
		initViews();
    }

    /** 初始化 */
	private void initViews() {
		// The top bar and search views are set up before the friend list because loading may call
		// finish right away when offline.
		initTopBar();
		initSearchViews();
		initFriendList();
	}

	private void initTopBar() {
		topBar = (NavigateBar) findViewById(R.id.topbar_layout);
		topBar.setLeftIcon(R.drawable.ic_back, new PrivateChatBackListener(this));
		if (isMultiChoose) {
			// The confirm button is added from isMultiChoose alone and calls returnChosenUsers.
			topBar.setRightText("确定", new PrivateChatConfirmListener(this));
		}

		if (getIntent() != null && getIntent().hasExtra("title")) {
			// A caller-supplied title replaces the default prompt.
			topBar.setTitleText(getIntent().getStringExtra("title"));
		} else {
			topBar.setTitleText("选择一个人聊天");
		}
	}

	private void initSearchViews() {
		loadingBar = (ProgressBar) findViewById(R.id.progressBar);
		searchFrame = (FrameLayout) findViewById(R.id.search_frame);
		searchLayout = (LinearLayout) findViewById(R.id.searchLayout);

		// 搜索按钮
		ImageButton searchBtn = (ImageButton) findViewById(R.id.search_btn);
		RelativeLayout searchBar = (RelativeLayout) findViewById(R.id.preSearchLayout);
		// The whole bar before the search field is the tap target that opens the overlay.
		searchBar.setClickable(true);
		searchBar.setOnClickListener(new SearchOpenClickListener(this));

		// 搜索结果覆盖页
		searchContainer = (FrameLayout) findViewById(R.id.search_container);
		searchEditText = (EditText) searchLayout.findViewById(R.id.searchTextView);
		searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
		searchEditText.addTextChangedListener(new SearchTextWatcher(this));

		// 搜索结果页
		SearchTouchListener searchResultOnTouchListener = new SearchTouchListener(this);

		searchListView = (ListView) findViewById(R.id.searchListView);
		// One touch listener on both the results list and the empty view hides the keyboard
		// whenever either is touched.
		searchListView.setOnTouchListener(searchResultOnTouchListener);
		findViewById(R.id.none_result).setOnTouchListener(searchResultOnTouchListener);//空列表
		searchResults = new ArrayList<HeyUserInfo>();
		searchAdapter = new FriendListAdapter(this, searchResults);
		searchListView.setAdapter(searchAdapter);
		// The "no result" view shows whenever searchResults is empty.
		searchListView.setEmptyView(findViewById(R.id.none_result));
        searchListView.setOnItemClickListener(new SearchResultClickListener(this));

		// 关闭搜索按钮
		RelativeLayout searchClose = (RelativeLayout) findViewById(R.id.btnSearch);
		searchClose.setClickable(true);
		searchClose.setOnClickListener(new SearchCloseClickListener(this));
	}

	/** 加载用户列表 */
	private void initFriendList() {
		friendListView = (ListView) findViewById(R.id.friend_listview);
		friendListView.setOnItemClickListener(new FriendItemClickListener(this));

		friends = new ArrayList<HeyUserInfo>();
		friendAdapter = new FriendListAdapter(this, friends);
		friendListView.setAdapter(friendAdapter);

		// 加载好友列表
		loadFriends();
	}

	// 加载好友
	private void loadFriends() {
		// Offline, the screen shows a toast and closes at once without trying to load.
		if (!CommonUtils.isNetworkConnected(this)) {
			ToastUtil.showToast(getString(R.string.none_network));
			finish();
		} else {
			// The dialog stays up until PrivateChatUserCallback dismisses it on success or error.
			showProgressDialog("正在加载...");
			// 获取好友列表
			ServiceLocator.getUserInfoService().loadFriendList(new PrivateChatUserCallback(this));
		}
	}

    /**
     * Shows the search overlay and slides the search bar in from the right.
     */
    final void showSearch() {
        searchContainer.setVisibility(View.VISIBLE);
		// The light background is kept during the slide, and SearchAnimationListener turns it
		// black when the slide ends.
		searchLayout.setBackgroundColor(getResources().getColor(R.color.app_light_color));
		searchLayout.setVisibility(View.VISIBLE);

        // X moves from one parent width to zero while Y stays put, so the bar enters from the
        // right edge.
        TranslateAnimation mShowAction = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT,
                0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        // The slide takes 100 ms and slows down toward its end.
        mShowAction.setDuration(100);
        mShowAction.setInterpolator(new DecelerateInterpolator());
        mShowAction
                .setAnimationListener(new SearchAnimationListener(this));
        searchLayout.startAnimation(mShowAction);
    }

	/**
	 * Undoes showSearch: hides the overlay and keyboard and brings the top bar back fully visible.
	 */
	final void hideSearch() {
        searchContainer.setVisibility(View.GONE);

        InputMethodManager imm = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);

        searchLayout.setVisibility(View.GONE);
        searchFrame.setVisibility(View.GONE);
		// Any animation left on the top bar is cleared and its alpha reset so it shows fully.
		topBar.clearAnimation();
        topBar.setVisibility(View.VISIBLE);
        topBar.setAlpha(1.0f);
		// The light background comes back, undoing the black set when the slide ended.
		searchLayout.setBackgroundColor(getResources().getColor(R.color.app_light_color));
    }

	/**
	 * Filters only the friends already loaded, with no network call.
	 */
	final void searchFriends(String keyword) {
		showSearchLoading();

		// 执行搜索
		ArrayList<HeyUserInfo> result = new ArrayList<HeyUserInfo>();
		for (HeyUserInfo user : friends) {
			// Matching is a case-insensitive substring test, so "ann" finds "Joanna", and an empty
			// keyword matches every friend.
			if (user.getNickname().toLowerCase().contains(keyword.toLowerCase())) {
				result.add(user);
			}
		}

		// Results replace the list in place because searchAdapter holds this same instance.
		searchResults.clear();
		searchResults.addAll(result);
		searchAdapter.notifyDataSetChanged();

		hideSearchLoading();
	}

	/** 显示载入中 */
	private void showSearchLoading() {
		loadingBar.setVisibility(View.VISIBLE);
	}

	/** 隐藏载入中 */
	private void hideSearchLoading() {
		loadingBar.setVisibility(View.GONE);
	}

	/**
	 * Collects every flagged user from the full friend list and returns them, or shows a toast and
	 * stays open when none is flagged.
	 */
	final void returnChosenUsers() {
		ArrayList<HeyUserInfo> chooseUsers = new ArrayList<HeyUserInfo>();
		for (int i = 0; i < friends.size(); i++) {
			HeyUserInfo user = friends.get(i);
			if (user.isChoosed()) {
				chooseUsers.add(user);
			}
		}

		if (chooseUsers.size() <= 0) {
			ToastUtil.showToast("您还没有选择要分享的用户");
		} else {
			Intent data = new Intent();
			Bundle bundle = new Bundle();
			// The caller reads the chosen users as a Serializable ArrayList under "users".
			bundle.putSerializable("users", chooseUsers);
			data.putExtras(bundle);
			setResult(Activity.RESULT_OK, data);
			finish();
		}
	}
}
