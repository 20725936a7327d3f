/*
 * Lets the user tick friends in a list, and leaves confirming and cancelling to separate top-bar
 * listener objects that receive this activity. An optional comma-joined "ids" string from the
 * caller, such as the current member list GroupDetailActivity sends, is kept in selectedIds.
 * Friends load asynchronously through UserManager into a callback, and selectedOpenIds reports the
 * open ids whose chosen flag is set.
 */
package com.elreria.android.hey.ui.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.android.dennis.logic.BaseActivity;
import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.UserManager;
import com.elreria.android.hey.modle.HeyUserInfo;
import com.elreria.android.hey.util.AnalyticsUtils;
import com.elreria.android.hey.view.NavigateBar;

import java.util.ArrayList;
import java.util.List;

public class FriendChooseActivity extends BaseActivity implements FriendChooseAdapter.ItemClickCallback {
    ListView listView;
    private NavigateBar topBar;
    List<HeyUserInfo> friends;
    FriendChooseAdapter friendAdapter;
    String selectedIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_choose);
        // selectedIds stays null when the caller sent no "ids" extra, as GroupDetailActivity does
        // before its discussion has loaded.
        if (getIntent() != null) {
            selectedIds = getIntent().getStringExtra("ids");
        }

        initViews();
        loadFriends();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsUtils.trackEvent("选择好友界面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsUtils.endPage("选择好友界面");
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.listView);
        topBar = (NavigateBar) findViewById(R.id.topbar_layout);
        topBar.setTitleText("选择成员");
        topBar.setLeftIcon(R.drawable.ic_back, new FriendChooseCancelListener(FriendChooseActivity.this));
        topBar.setRightText("确定", new FriendChooseConfirmListener(this));

        // The adapter is given this same list object, so selectedOpenIds reads the list the
        // adapter was built with.
        friends = new ArrayList<HeyUserInfo>();
        friendAdapter = new FriendChooseAdapter(this, friends);
        friendAdapter.setItemClickCallback(this);
        listView.setAdapter(friendAdapter);
    }

    private void loadFriends() {
        findViewById(R.id.none_tip).setVisibility(View.VISIBLE);
        UserManager.getInstance().loadUsers(new FriendChooseUserCallback(this));
    }

    @Override
    public void onItemClick(int position) {
        HeyUserInfo userInfo = friendAdapter.getUserAt(position);
        // Flips only the tapped row's flag; notifyDataSetChanged then redraws the rows so the tick
        // mark follows.
        userInfo.setIsChoosed(!userInfo.isChoosed());
        friendAdapter.notifyDataSetChanged();
    }

    /**
     * Collects open ids in list order; an empty list means nothing is ticked.
     */
    final ArrayList<String> selectedOpenIds() {
        ArrayList<String> checckedOpeids = new ArrayList<String>();
        for (HeyUserInfo f : friends) {
            if (f.isChoosed()) {
                checckedOpeids.add(f.getOpen_id());
            }
        }
        return checckedOpeids;
    }
}
