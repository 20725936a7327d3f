/*
 * Lists the users who posted broadcasts at one address. start places the address in the intent,
 * and onCreate reads it back, builds a list bound to the users collection and asks the user info
 * service for one page of authors, up to 50. The response is handled by
 * LocationHistoryUserLoadCallback, which gets this activity; nothing is requested when there is no
 * network.
 */
package com.elreria.android.hey.ui.broadcast;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.android.dennis.logic.BaseActivity;
import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.modle.HeyUserInfo;
import com.elreria.android.hey.ui.im.FriendListAdapter;
import com.elreria.android.hey.util.CommonUtils;
import com.elreria.android.hey.util.ToastUtil;
import com.elreria.android.hey.view.NavigateBar;

import java.util.ArrayList;

public class LocationHistoryActivity extends BaseActivity {
    ListView listView;
    private NavigateBar navBar;
    FriendListAdapter adapter;
    /**
     * Shared by reference with FriendListAdapter, so the rows follow whatever this list holds.
     */
    ArrayList<HeyUserInfo> users = new ArrayList<HeyUserInfo>();
    private String address;
    /**
     * Page numbers start at 1 and are sent to the service as text.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_history);

        if (getIntent() == null
                || !getIntent().hasExtra("BROADCAST_ADDRESS")) {
            finish();
        }
        address = getIntent().getStringExtra("BROADCAST_ADDRESS");
        initViews();
        loadHistory();
    }

    private void initViews() {
        navBar = (NavigateBar) findViewById(R.id.topbar_layout);
        listView = (ListView) findViewById(R.id.listView);
        navBar.setTitleText("曾到这里的人");
        navBar.setLeftIcon(R.drawable.ic_back, new LocationHistoryBackClickListener(this));
        adapter = new FriendListAdapter(this, users);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new LocationHistoryItemClickListener(this));
    }

    private void loadHistory() {
        // Without a network only a toast is shown, and no progress dialog or request follows.
        if (!CommonUtils.isNetworkConnected(this)) {
            ToastUtil.showToast(getString(R.string.none_network));
            return;
        }
        showProgressDialog("请稍候...");
        // Page and page size go to the service as strings, here "1" and "50" on the first load.
        ServiceLocator.getUserInfoService().loadBroadcastAuthor("" + page, "50", address, new LocationHistoryUserLoadCallback(this));
    }

    /**
     * Only the address goes into the intent; lat and lng are not passed on.
     */
    public static void start(Context c, String address, float lat, float lng) {
        Intent i = new Intent(c, LocationHistoryActivity.class);
        i.putExtra("BROADCAST_ADDRESS", address);
        c.startActivity(i);
    }
}
