/*
 * Runs a discovery screen that turns nearby Bluetooth LE results and server discovery results into
 * a swipeable pager of user cards. onCreateView may start a scan, shows a progress dialog and
 * calls requestUsers, which sends the collected nearby ids to loadDiscovery. The first onSuccess
 * keeps one radar cell per open id, records a distance and type per id in scanResults, and asks
 * loadUserList for those ids. The second onSuccess stores the users, and refreshList rebuilds the
 * pager with radar users first. The requesting flag allows one request chain at a time, and
 * touching or updateLocked delay each rebuild in one-second steps.
 */
package com.elreria.android.hey.ui.discovery;

import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.dennis.view.DialogUtils;
import com.elreria.android.hey.R;
import com.elreria.android.hey.a.RotatePageTransformer;
import com.elreria.android.hey.logic.AppLogicBase;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.logic.request.RadarResultCallback;
import com.elreria.android.hey.logic.request.UserListCallback;
import com.elreria.android.hey.modle.HeyBltOpenIdInfo;
import com.elreria.android.hey.modle.HeyRecommendInfo;
import com.elreria.android.hey.modle.HeyUserInfo;
import com.elreria.android.hey.ui.dialog.NiceDialog;
import com.elreria.android.hey.util.AnalyticsUtils;
import com.elreria.android.hey.util.CommonUtils;
import com.elreria.android.hey.util.ToastUtil;
import com.elreria.android.hey.view.radar.RadarCellInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RandomFragment extends AppLogicBase implements RadarResultCallback, UserListCallback {

	boolean firstLoad = true;
	/**
	 * Static, so it is shared by every instance; while it is true, rebuildList keeps posting
	 * itself again instead of touching the pager.
	 */
	public static boolean updateLocked = false;
	/**
	 * True from requestUsers until the chain ends: no results, no network, onRequestError, or the
	 * user-list onSuccess or onError. A call made during that time only dismisses the progress
	 * dialog.
	 */
	public boolean requesting = false;
	ViewPager pager;
	private UserCardFragmentAdapter adapter;
	/**
	 * Backs the current adapter; it is cleared and refilled on each full rebuild and never
	 * replaced.
	 */
	ArrayList<HeyUserInfo> displayedUsers;
	/**
	 * Latest user list from loadUserList; clearResults empties it once it has been used or thrown
	 * away.
	 */
	private ArrayList<HeyUserInfo> fetchedUsers;
	/**
	 * True while a rebuild is pending or being retried, so refreshList calls in that time do not
	 * start a second retry chain.
	 */
	private boolean refreshing;
	/**
	 * Set by PagerTouchListener on every touch event except ACTION_UP; while it is true,
	 * rebuildList defers itself.
	 */
	volatile boolean touching = false;
	Handler handler = new Handler();
	int retryCount = 0;

	/**
	 * Keyed by open id, holding distance and type (1 for radar cells, 2 for recommended users);
	 * rebuildList drops any fetched user without an entry.
	 */
	HashMap<String, ScanResult> scanResults;
	/**
	 * Each entry becomes one key and value in the JSON sent by requestUsers.
	 */
	ArrayList<HeyBltOpenIdInfo> bltOpenIds = new ArrayList<HeyBltOpenIdInfo>();
	BluetoothAdapter.LeScanCallback scanCallback;
	/**
	 * PagerTouchListener creates it on ACTION_UP and cancels it on the next touch, so a new touch
	 * stops a pending reset.
	 */
	Timer touchTimer;
	/**
	 * Set the first time startLeScan runs, so a second call does not register another callback;
	 * onResume uses it to restart the scan.
	 */
	boolean scanning;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// If Bluetooth is off, this starts the enable request, and onActivityResult with code 301
		// then either starts the scan or calls requestUsers.
		startScanIfReady();
		View contentView = inflater.inflate(R.layout.fragment_random, container, false);
		pager = (ViewPager) contentView.findViewById(R.id.random_viewpager);
		pager.setPageTransformer(true, new RotatePageTransformer());
		displayedUsers = new ArrayList<HeyUserInfo>();
		pager.setOnTouchListener(new PagerTouchListener(this));
		pager.setOnPageChangeListener(new PageChangeListener(this));

		// Every path that ends the request chain dismisses this dialog, including the early return
		// in requestUsers.
		showProgressDialog("正在搜索...");
		requestUsers();
		return contentView;
	}

	/**
	 * Starts the discovery chain, whose result comes back through the onSuccess that takes radar
	 * cells and recommended users, or through onRequestError. If serialization throws, the object
	 * built so far is still sent.
	 */
	public void requestUsers() {
		if (requesting) {
			dismissProgressDialog();
			return;
		}
		requesting = true;
		// map of nearby open ids to their signal strength
		JSONObject bleData = null;
		try {
			bleData = new JSONObject();
			for (HeyBltOpenIdInfo info : bltOpenIds) {
				bleData.put(info.getAround_open_id(), info.getDb());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ServiceLocator.getUserInfoService().loadDiscovery(bleData == null ? "" : bleData.toString(), this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsUtils.beginPage("随机搜索界面");
		// Restarts scanning only if startLeScan ran before and left a callback; onStop stops it
		// again.
		if (scanning && scanCallback != null)
			BluetoothScanHelper.startScan(new UUID[] { UUID.fromString("E20A39F4-73F5-4BC4-A12F-17D1AD07A961") }, scanCallback);
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsUtils.endPage("随机搜索界面");
	}

	/**
	 * Puts the given users into the fragment's arguments under the key "users".
	 */
	public static RandomFragment newInstance(ArrayList<HeyUserInfo> users) {
		RandomFragment instance = new RandomFragment();
		Bundle args = new Bundle();
		args.putParcelableArrayList("users", users);
		instance.setArguments(args);
		return instance;
	}

	/**
	 * Does nothing while a rebuild is pending, because the pending retry will use the newest
	 * fetchedUsers.
	 */
	public void refreshList() {
		if (!refreshing)
			rebuildList();
	}

	/**
	 * Rebuilds the pager from fetchedUsers, or repositions it if the list did not change;
	 * refreshing stays true until one attempt gets past the deferral check.
	 */
	final void rebuildList() {
		this.refreshing = true;
		// postpone the update while the user is touching the pager
		if (touching || updateLocked) {
			// Deferral by DelayedRefreshTask after 1000 ms; refreshing stays set, so other
			// refreshList calls are dropped in the meantime.
			handler.postDelayed(new DelayedRefreshTask(this), 1000);
		} else {
			if (HeyUserInfo.isEqual(this.displayedUsers, this.fetchedUsers) && this.displayedUsers.size() > 0) {
				int current = pager.getCurrentItem();
				// Same non-empty list: only an index one past the end is pulled back. Example: 5
				// users with current item 5 moves to 4.
				if (current > 0 && current == this.displayedUsers.size())
					pager.setCurrentItem(current - 1);
			} else {
				this.displayedUsers.clear();
				// users found by radar (type 1) come before recommended ones
				List<HeyUserInfo> list1 = new ArrayList<HeyUserInfo>(),
						list2 = new ArrayList<HeyUserInfo>();
				for (HeyUserInfo user : this.fetchedUsers) {
					// When scanResults is null, no user is added, so the pager gets an empty
					// adapter.
					if (this.scanResults != null) {
						ScanResult scanResult = this.scanResults.get(user.getOpen_id());
						if (scanResult == null) {
							continue;
						}
						user.setDistance(scanResult.distance);
						user.setType(scanResult.type);
						if (1 == scanResult.type)
							list1.add(user);
						else
							list2.add(user);
					}
				}
				// Both maps are used up at this point; the next discovery response fills them
				// again.
				clearResults();
				this.displayedUsers.addAll(list1);
				this.displayedUsers.addAll(list2);
				// A new adapter is built for each rebuild instead of notifying the old one.
				adapter = new UserCardFragmentAdapter(getChildFragmentManager(), displayedUsers);
				pager.setAdapter(adapter);
				this.firstLoad = false;
			}
			this.refreshing = false;
		}
	}

	@Override
	public void onSuccess(ArrayList<RadarCellInfo> openIds, ArrayList<HeyRecommendInfo> recommendUsers) {
		// Goes on if either list has entries; if both are empty or null, a message dialog is shown
		// and the chain ends.
		if ((openIds != null && openIds.size() > 0) || (recommendUsers != null && recommendUsers.size() > 0)) {
			if (scanResults == null)
				scanResults = new HashMap<String, RandomFragment.ScanResult>();
			// Removes duplicate radar cells before they are recorded, so each open id maps to its
			// closest ring.
			ArrayList<RadarCellInfo> ids = filterClosest(openIds);
			JSONArray array = new JSONArray();
			if (ids != null) {
				for (RadarCellInfo id : ids) {
					scanResults.put(id.getOpenId(), new ScanResult(id.getDistance(), 1));
					array.put(id.getOpenId());
				}
			}

			// Holds only the radar ids, taken before any recommended ids are added. A recommended
			// user already found by radar keeps its type-1 entry. Example: radar ["a"] with
			// recommended a and b adds only b as type 2.
			String addJson = array.toString();
			if (recommendUsers != null) {
				for (HeyRecommendInfo heyRecommendInfo : recommendUsers) {
					// JSONObject.quote adds the surrounding quotes, so the id "12" does not match
					// inside "123".
					if (addJson.indexOf(JSONObject.quote(heyRecommendInfo.getOpen_id())) < 0) {
						scanResults.put(heyRecommendInfo.getOpen_id(), new ScanResult(heyRecommendInfo.getDistance(), 2));
						array.put(heyRecommendInfo.getOpen_id());
					} 
				}
			}
			Log.i("--- discovery ids", array.toString());
			// Without a network the chain ends here, and the user list is not requested.
			if (CommonUtils.isNetworkConnected(getActivity()))
				ServiceLocator.getUserInfoService().loadUserList(array, this);
			else {
				dismissProgressDialog();
				requesting = false;
			}

		} else {
			DialogUtils.showMessage(this.getActivity(), "没有搜索到用户");
			dismissProgressDialog();
			requesting = false;
		}
	}

	@Override
	public void onRequestError(String message) {
		// Cleared first, as in onSuccess, so a late error does not block later requests. Anything
		// else is skipped after detach or while the activity finishes.
		requesting = false;
		if (isDetached() || getActivity() == null || getActivity().isFinishing())
			return;
		dismissProgressDialog();
		// The message "401" opens a dialog whose OK button is handled by DiscoverToggleClick; any
		// other non-null message becomes a toast.
		if ("401".equals(message)) {
			NiceDialog dialog = new NiceDialog(this.getActivity(), R.style.PickPhotoDialogStyle);
			dialog.setTitleText("提示");
			dialog.setMessageText("由于您长时间没有验证，为了您的账户安全，请重新登录!");
			dialog.setType(1);
			dialog.setIconResId(R.drawable.dialog_error_bg);
			dialog.setOkButton("确定", new DiscoverToggleClick(this));
			dialog.show();

		} else if (message != null) {
			ToastUtil.showToast(message);
		}
	}

	/**
	 * Keeps one cell per open id in first-seen order and replaces it only when a later cell has a
	 * strictly smaller ring. Example: [a ring 3, b ring 1, a ring 2] gives [a ring 2, b ring 1].
	 */
	private ArrayList<RadarCellInfo> filterClosest(ArrayList<RadarCellInfo> openIds) {
		ArrayList<RadarCellInfo> list = new ArrayList<RadarCellInfo>();
		if (openIds != null) {
			for (int i = 0; i < openIds.size(); i++) {
				RadarCellInfo cell = openIds.get(i);
				int index = indexOfAddress(list, cell);
				if (index > -1) {
					RadarCellInfo cell2 = list.get(index);
					if (cell2.getRing() > cell.getRing())
						list.set(index, cell);
					continue;
				} else {
					list.add(cell);
				}
			}
		}
		return list;
	}

	/**
	 * Linear scan by open id with equals; returns -1 when the id is absent.
	 */
	private int indexOfAddress(ArrayList<RadarCellInfo> openIds, RadarCellInfo cell) {
		for (int i = 0; i < openIds.size(); i++) {
			if (openIds.get(i).getOpenId().equals(cell.getOpenId()))
				return i;
		}
		return -1;
	}

	/**
	 * Per-id value stored in scanResults; rebuildList copies it onto the matching HeyUserInfo.
	 */
	class ScanResult {
		public float distance;
		public int type;

		public ScanResult(float distance, int type) {
			this.distance = distance;
			this.type = type;
		}
	}

	/**
	 * Null-tolerant, because fetchedUsers and scanResults are created lazily.
	 */
	private void clearResults() {
		if (this.fetchedUsers != null)
			this.fetchedUsers.clear();
		if (this.scanResults != null)
			this.scanResults.clear();
	}

	/**
	 * End of the chain: requesting is cleared first, so even a discarded response lets the next
	 * requestUsers run.
	 */
	@Override
	public void onSuccess(ArrayList<HeyUserInfo> result) {
		requesting = false;
		if (isDetached() || getActivity() == null) {
			clearResults();
			return;
		}
		if (result == null) {
			dismissProgressDialog();
			clearResults();
		} else {
			// The server list replaces the reference; refreshList may defer the pager update while
			// the user is touching it.
			this.fetchedUsers = result;
			refreshList();
			dismissProgressDialog();
		}
	}

	@Override
	public void onError(String message) {
		requesting = false;
		dismissProgressDialog();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// request to enable Bluetooth
		case 301:
			// Code 301 matches the request made in startScanIfReady; on refusal, discovery goes on
			// without a scan.
			if (resultCode == Activity.RESULT_OK)
				startScanIfReady();
			else
				requestUsers();
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void startScanIfReady() {
		if (!BluetoothScanHelper.isBleSupported()) {
			return;
		}
		if (!BluetoothScanHelper.isBluetoothEnabled()) {
			Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			startActivityForResult(enableBtIntent, 301);
		} else {
			startLeScan();
		}
	}

	/**
	 * startLeScan on BluetoothAdapter needs API 18, hence the annotation.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	private void startLeScan() {
		if (!scanning) {
			scanning = true;
			UUID[] mProxyServiceUUIDs = new UUID[] { UUID.fromString("E20A39F4-73F5-4BC4-A12F-17D1AD07A961") };
			scanCallback = new BleScanCallback(this);
			BluetoothAdapter.getDefaultAdapter().startLeScan(mProxyServiceUUIDs, scanCallback);
		}
	}

	@Override
	public void onStop() {
		// Stops scanning once the fragment is no longer visible; onResume restarts it if scanning
		// is set.
		BluetoothScanHelper.stopScan(scanCallback);
		super.onStop();
	}

	@Override
	public void onDestroy() {
		BluetoothScanHelper.stopScan(scanCallback);
		super.onDestroy();
	}

}
