/*
 * Shows the user's friends in an elastic swipe-menu list: onCreateView builds the list, adapter,
 * swipe menu and listeners, then starts the load. The users list created there is shared by the
 * adapter, FriendListLoadCallback and the menu callbacks, which fill it, read rows from it or
 * remove them. Loading runs only with a network connection, and the list stays hidden behind a
 * progress dialog until the load callback answers.
 */
package com.elreria.android.hey.ui.im;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.AppLogicBase;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.modle.HeyUserInfo;
import com.elreria.android.hey.util.AnalyticsUtils;
import com.elreria.android.hey.util.CommonUtils;
import com.elreria.android.hey.util.ListAnimations;
import com.elreria.android.hey.util.ToastUtil;
import com.elreria.android.hey.view.ElasticListView;
import com.facebook.rebound.SpringChain;

import java.util.ArrayList;

/**
 * 展示好友列表
 */
public class FriendListFragment extends AppLogicBase {

    /**
     * Drives the spring animation that ListAnimations attaches to the list view.
     */
    private final SpringChain springChain = SpringChain.create();

    ElasticListView listView;

    FriendListAdapter adapter;

    ArrayList<HeyUserInfo> users;

    private void loadFriends() {
        // Without a network, only a toast is shown and the list stays hidden, as onCreateView left
        // it.
        if (!CommonUtils.isNetworkConnected(getActivity())) {
            ToastUtil.showToast("您的网络未连接，请先打开网络!");
        } else {
            showProgressDialog("正在加载...");
            listView.setVisibility(View.GONE);
            ServiceLocator.getUserInfoService().loadFriendList(
                    new FriendListLoadCallback(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume and onPause report the same page name to analytics.
        AnalyticsUtils.trackEvent("好友列表");
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsUtils.endPage("好友列表");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(
                R.layout.fragment_friend_notifiacation_list, container, false);

        // Must exist before the adapter and the callbacks are built, since they all work on this
        // same list.
        users = new ArrayList<HeyUserInfo>();

        listView = (ElasticListView) view.findViewById(R.id.requestListView);
        listView.setVisibility(View.GONE);

        ImageView emptyImage = (ImageView) view.findViewById(R.id.fragment_list_empty);
        // The image shows whenever the adapter reports no rows.
        listView.setEmptyView(emptyImage);


        adapter = new FriendListAdapter(getActivity(), users);

        FriendMenuCreator menuCreator = new FriendMenuCreator(this);
        listView.setMenuCreator(menuCreator);
        listView.setOnMenuItemClickListener(new FriendMenuItemClickListener(this));


        listView.setOnItemClickListener(new FriendItemClickListener(this));

        listView.setAdapter(adapter);

        loadFriends();

        ListAnimations.setupListAnimation(springChain, listView);
        return view;
    }

}
