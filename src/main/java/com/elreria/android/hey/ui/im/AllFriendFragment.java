/*
 * Friend screen with a segmented tab header and a user search mode. The starting tab comes from
 * the "index" argument: onCreate reads it and onViewCreated applies it by clicking a tab. Tapping
 * the pre-search bar opens search mode, where the header fades and the search bar slides in.
 * Pressing the editor action with two or more characters sends a user search over the network
 * while a progress bar shows. A result row can send a friend request or open ShowActivity, and
 * helper classes in this package call back into the fragment's package-private fields and methods.
 */
package com.elreria.android.hey.ui.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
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
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.AppLogicBase;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.modle.HeyUserInfo;
import com.elreria.android.hey.util.CommonUtils;
import com.elreria.android.hey.util.ToastUtil;
import com.elreria.android.hey.view.BackClickFactory;
import com.elreria.android.hey.view.NavigateBar;
import com.elreria.android.hey.view.capture.ShowActivity;
import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as both the search box's editor-action listener and the result adapter's row-action
 * listener, so both routes land in this class.
 */
public class AllFriendFragment extends AppLogicBase implements TextView.OnEditorActionListener, UserSearchAdapter.OnItemActionListener {


    NavigateBar titleBar;

    /**
     * Search-mode views; restoreMainView hides searchLayout, searchFrame and searchContainer when
     * search mode ends.
     */
    LinearLayout searchLayout;
    FrameLayout searchFrame;
    RelativeLayout segmentLayout;
    private RadioButton heyTab;
    private RadioButton notificationTab;
    EditText searchInput;
    private ListView searchListView;
    /**
     * The adapter and its list are created together in onCreateView, and rows are read back by
     * position through adapter.getUser.
     */
    UserSearchAdapter adapter;
    List<HeyUserInfo> users;
    private ProgressBar progressBar;
    private FrameLayout searchContainer;

    /**
     * Argument key written by newInstance and read by onCreate.
     */
    private static String indexKey = "index";
    /**
     * Set to true when showSearchView opens search mode.
     */
    boolean searching = false;
    /**
     * Starting tab: 1 selects the hey tab and any other value selects the notification tab. It
     * stays 1 when the fragment has no arguments.
     */
    int index = 1;

    /**
     * Stores the tab index in the arguments bundle so it survives fragment re-creation; for
     * example, newInstance(2) opens on the notification tab.
     */
    public static AllFriendFragment newInstance(int i) {
        AllFriendFragment fragment = new AllFriendFragment();
        Bundle args = new Bundle();
        args.putInt(indexKey, i);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With arguments that lack the "index" key, getInt returns 0, which selects the
        // notification tab.
        Bundle bundle = getArguments();
        if (bundle != null) {
            index = bundle.getInt(indexKey);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_all_friend, container, false);
        initTopBar(view);
        RelativeLayout preLayout = (RelativeLayout) view.findViewById(R.id.preSearchLayout);
        searchContainer = (FrameLayout) view.findViewById(R.id.search_container);
        preLayout.setClickable(true);
        preLayout.setOnClickListener(new ShowSearchClickListener(this));

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        searchFrame = (FrameLayout) view.findViewById(R.id.search_frame);
        searchLayout = (LinearLayout) view.findViewById(R.id.searchLayout);
        ImageButton cancelBtn = (ImageButton) searchLayout.findViewById(R.id.search_btn);
        cancelBtn.setOnClickListener(new ToggleSearchClickListener(this));
        searchInput = (EditText) searchLayout.findViewById(R.id.searchTextView);
        searchInput.setOnEditorActionListener(this);
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        // One listener instance is shared by the result list and its empty view, so touches on
        // either area are handled the same way.
        HideKeyboardTouchListener touchListener = new HideKeyboardTouchListener(this);

        searchListView = (ListView) view.findViewById(R.id.searchListView);
        searchListView.setOnTouchListener(touchListener);
        view.findViewById(R.id.none_result).setOnTouchListener(touchListener);

        // The list starts empty, so searchListView shows the none_result view until the adapter
        // has rows.
        users = new ArrayList<HeyUserInfo>();
        adapter = new UserSearchAdapter(getActivity(), users);
        adapter.setListener(this);
        searchListView.setAdapter(adapter);
        searchListView.setEmptyView(view.findViewById(R.id.none_result));

        segmentLayout = (RelativeLayout) view.findViewById(R.id.segmentLayout);

        RelativeLayout heyLayout = (RelativeLayout) view.findViewById(R.id.btnSearch);
        heyLayout.setClickable(true);
        heyLayout.setOnClickListener(new RefreshClickListener(this));

        // SegmentChangeListener handles tab changes; the two radio buttons are kept so
        // onViewCreated can choose the starting tab.
        SegmentedGroup segmentedGroup = (SegmentedGroup) view.findViewById(R.id.segmentGroup);
        segmentedGroup.setOnCheckedChangeListener(new SegmentChangeListener(this));
        heyTab = (RadioButton) view.findViewById(R.id.segmentHey);
        notificationTab = (RadioButton) view.findViewById(R.id.segmentNotification);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // performClick checks the radio button, which fires the segment group's change listener,
        // so the starting tab takes the same path as a user tap; this works here because
        // onCreateView has already attached the listener.
        if (index == 1) {
            heyTab.performClick();
        } else {
            notificationTab.performClick();
        }
    }

    private void initTopBar(View view) {
        titleBar = (NavigateBar) view.findViewById(R.id.topbar_layout);
        titleBar.setLeftIcon(R.drawable.ic_left_menu, BackClickFactory.createMenuListener(getActivity()));
        titleBar.setRightIcon(R.drawable.add_btn, new OpenAddFriendListener(this));


    }

    /**
     * Fades the header and title bar from opaque to transparent over 200 ms, with one shared
     * animation keeping them in step. Fill is disabled, and setAnimation only schedules the
     * animation, so it starts on the views' next draw.
     */
    private void hideHeader() {
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setFillEnabled(false);
        animation.setFillAfter(false);
        animation.setAnimationListener(new FadeOutAnimationListener(this));
        animation.setDuration(200);
        segmentLayout.setAnimation(animation);
        titleBar.setAnimation(animation);
    }

    /**
     * Swaps the child fragment inside fragment_container; commit is asynchronous, so the new
     * fragment attaches on a later main-thread pass.
     */
    void replaceFragment(Fragment newFragment) {
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_container, newFragment).commit();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Searches only for two or more characters: "a" is ignored and "ab" is sent. The keyboard
        // is hidden either way, and returning false leaves the action unconsumed.
        if (!"".equals(v.getText()) && v.getText().length() > 1) {
            searchFriends(v.getText().toString());
        }
        hideKeyboard(searchInput);
        return false;
    }

    /**
     * Any exception is swallowed, for example a NullPointerException from getActivity() once the
     * fragment is detached.
     */
    public void hideKeyboard(EditText editText) {
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        } catch (Exception e) {

        }
    }

    /**
     * Without a network only a toast appears; otherwise the progress bar is shown before the
     * request and SearchResultCallback receives the result.
     */
    private void searchFriends(String word) {
        if (!CommonUtils.isNetworkConnected(getActivity())) {
            ToastUtil.showToast("您的网络未连接，请先检查网络!");
        } else {
            showProgress();
            ServiceLocator.getUserService().searchUser(word, new SearchResultCallback(this));
        }
    }

    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Package-private so helper classes in this package can call it.
     */
    void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    void cancelSearch() {
        restoreMainView();
    }

    /**
     * Hides every search view and the keyboard, stops any header animation, then forces both
     * header views back to visible at full alpha, whatever state the fade-out left them in.
     */
    private void restoreMainView() {
        searchContainer.setVisibility(View.GONE);

        ((InputMethodManager) (getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)))
                .hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        searchLayout.setVisibility(View.GONE);
        searchFrame.setVisibility(View.GONE);
        segmentLayout.clearAnimation();
        titleBar.clearAnimation();
        titleBar.setVisibility(View.VISIBLE);
        segmentLayout.setVisibility(View.VISIBLE);
        titleBar.setAlpha(1f);
        segmentLayout.setAlpha(1f);
        searchLayout.setBackgroundColor(getResources().getColor(R.color.app_light_color));
    }

    @Override
    public void onAddClicked(int position, View view) {
        // A progress dialog is shown first; FriendRequestCallback receives the add-friend result
        // for that row's open id.
        showProgressDialog("正在发送好友请求...");
        HeyUserInfo heyUserInfo = adapter.getUser(position);
        ServiceLocator.getUserService().addFriend(heyUserInfo.getOpen_id(), new FriendRequestCallback(this));
    }

    @Override
    public void onItemClicked(int position) {
        hideKeyboard(searchInput);
        // The row's user is sent to ShowActivity as msg "Hey:" plus the open id, for example
        // "Hey:abc123".
        HeyUserInfo heyUserInfo = adapter.getUser(position);
        Intent intent = new Intent(getActivity(), ShowActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("msg", "Hey:" + heyUserInfo.getOpen_id());
        //点击条目，添加自定义Extras数据到Bundle
        //把Bundle放置到Intent中
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Order: show the container, set searching, schedule the header fade, then reveal the search
     * bar and slide it in. The translate runs from one parent width to zero over 100 ms with
     * deceleration, for example from 1080 px to 0 on a 1080 px parent, and
     * SearchBarAnimationListener receives its callbacks.
     */
    void showSearchView() {
        searchContainer.setVisibility(View.VISIBLE);
        searching = true;
        hideHeader();
        searchLayout.setBackgroundColor(getResources().getColor(R.color.app_light_color));
        searchLayout.setVisibility(View.VISIBLE);
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
        animation.setDuration(100);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setAnimationListener(new SearchBarAnimationListener(this));
        searchLayout.startAnimation(animation);

    }
}
