package com.elreria.android.hey.ui.im;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.AppLogicBase;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.modle.HeyUserInfo;
import com.elreria.android.hey.ui.home.HomeActivity;
import com.elreria.android.hey.ui.notify.NotifyFragment;
import com.elreria.android.hey.ui.profile.UserProfileActivity;
import com.elreria.android.hey.util.AnalyticsUtils;
import com.elreria.android.hey.util.CommonUtils;
import com.elreria.android.hey.util.ListAnimations;
import com.elreria.android.hey.util.ToastUtil;
import com.elreria.android.hey.view.ElasticListView;

import java.util.ArrayList;

/**
 * 消息界面
 */
public class FriendRequestListFragment extends AppLogicBase implements
        AdapterView.OnItemClickListener, PositionCallback {

    private ElasticListView listView;

    MessageListAdapter adapter;

    ArrayList<HeyUserInfo> users;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        HeyUserInfo userInfo = adapter.getUser(i);
        // Profiles are opened by open id under the "KEY_USER_ID" extra.
        Intent intent = new Intent(getActivity(), UserProfileActivity.class);
        intent.putExtra("KEY_USER_ID", userInfo.getOpen_id());
        // The activity is started with FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(intent);
    }

    private void loadRequests() {
        // With no network, only a toast is shown and no request is made.
        if (!CommonUtils.isNetworkConnected(getActivity())) {
            ToastUtil.showToast("您的网络未连接，请先打开网络!");
        } else {
            showProgressDialog("正在加载...");
            ServiceLocator.getUserInfoService().loadFriendRequests(
                    new MessageLoadCallback(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsUtils.trackEvent("消息界面");
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsUtils.endPage("消息界面");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_friend_notifiacation_list, container, false);

        // This list is shared with the adapter and is refilled in place by MessageLoadCallback, so
        // it must not be reassigned.
        users = new ArrayList<HeyUserInfo>();

        // Unlike the friend list, this list is not hidden while loading.
        listView = (ElasticListView) view.findViewById(R.id.requestListView);
        ImageView emptyImage = (ImageView) view.findViewById(R.id.fragment_list_empty);
        listView.setEmptyView(emptyImage);

        this.adapter = new MessageListAdapter(getActivity(), users);
        // Accept taps on a row are routed to onIndexSelected.
        adapter.setListener(this);

        MessageMenuCreator menuCreator = new MessageMenuCreator(this);
        listView.setMenuCreator(menuCreator);
        listView.setOnMenuItemClickListener(new MessageMenuItemClickListener(this));
        ListAnimations.animateList(listView);
        listView.setAdapter(adapter);
        loadRequests();

        return view;
    }

    /**
     * Converts dp to pixels and truncates, for example 90 dp at density 2.0 gives 180 px.
     */
    final int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    public void onIndexSelected(int position) {
        showProgressDialog("添加好友中...");
        // The position indexes the shared list that the adapter displays.
        HeyUserInfo user = users.get(position);
        // Accepting sends AGREE_AND_ADD, keyed by the requester's id.
        ServiceLocator.getUserInfoService().respondFriendRequest(user.getId(),
                NotifyFragment.FriendAction.AGREE_AND_ADD.getCode(),
                new AddFriendCallback(this, user));
    }

    final void selectTab(int index) {
        // Does nothing unless the fragment is hosted by HomeActivity.
        if (getActivity() instanceof HomeActivity)
            ((HomeActivity) getActivity()).getFriendMenu().setCount(index);
    }
}
