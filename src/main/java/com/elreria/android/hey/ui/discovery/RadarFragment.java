/*
 * Shows nearby users found over Bluetooth LE, both on a radar view and in a swipeable card pager.
 * A scan filtered by one service UUID feeds aroundUsers. requestUserDetails sends that map to
 * loadDiscovery, with this fragment as the callback. onSuccess(cells, recommends) removes
 * duplicate cells and, when they differ from radarCells, sends their open ids to loadUserList.
 * onSuccess(users) then merges the profiles in and rebuilds the radar and the adapter. The
 * requesting flag lets only one round run at a time, and each path that ends a round clears it;
 * tapping the radar switches between the radar-and-tabs layout and the card pager.
 */
package com.elreria.android.hey.ui.discovery;

import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.dennis.logic.BaseFragment;
import com.android.dennis.util.ScreenUtils;
import com.android.dennis.view.DialogUtils;
import com.elreria.android.hey.R;
import com.elreria.android.hey.a.ScalePageTransformer;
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
import com.elreria.android.hey.view.radar.RadarScanView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RadarFragment extends BaseFragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, RadarResultCallback, UserListCallback {
    /**
     * Rebuilt around radarCells in onSuccess(users). After onSuccess(cells) assigns a new list,
     * the adapter still wraps the previous list until the user details arrive.
     */
    private CardPagerAdapter pagerAdapter;
    private TextView distanceText;
    private SeekBar distanceSeekBar;
    private RelativeLayout distanceLayout;
    /**
     * Cells from the last discovery result with duplicates removed. RadarPageChangeListener reads
     * its size to detect the page past the last cell.
     */
    ArrayList<RadarCellInfo> radarCells;
    private RadarScanView radarView;
    LinearLayout tabLayout;
    ViewPager viewPager;
    /**
     * Created once by startLeScan and kept, so onResume can restart the same scan and onStop can
     * stop it.
     */
    BluetoothAdapter.LeScanCallback scanCallback;
    /**
     * Set when a scan is first registered and never cleared in this class.
     */
    boolean scanning;
    /**
     * Bound to the looper of the thread that constructs the fragment. RadarScanCallback posts its
     * follow-up work here.
     */
    Handler handler = new Handler();
    /**
     * True until a discovery round ends with an empty result or with merged user details; errors
     * leave it set.
     */
    boolean firstScan = true;
    /**
     * Open id and RSSI of each named device seen so far, one entry per device name.
     * RadarScanCallback appends to it, and this class never prunes it.
     */
    ArrayList<HeyBltOpenIdInfo> aroundUsers = new ArrayList();
    /**
     * Guards requestUserDetails so that only one discovery round runs at a time.
     */
    public boolean requesting = false;

    /**
     * Stores the given cells in the arguments under the key users.
     */
    public static RadarFragment newInstance(ArrayList<RadarCellInfo> users) {
        RadarFragment localRadarFragment = new RadarFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("users", users);
        localRadarFragment.setArguments(args);
        return localRadarFragment;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Does nothing without BLE support. When Bluetooth is on it starts the scan; otherwise it asks
     * the user to turn it on, and onActivityResult carries on with request code 301.
     */
    private void ensureBluetoothEnabled() {
        if (BluetoothScanHelper.isBleSupported()) {
            if (BluetoothScanHelper.isBluetoothEnabled()) { //如果蓝牙可用
                startLeScan();
            } else {
                Intent enableBtIntent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
                startActivityForResult(enableBtIntent, 301);
                return;
            }
        }
    }

    /**
     * The scanning check stops repeated calls from registering a second callback. The scan reports
     * only devices that advertise the one given service UUID.
     */
    @TargetApi(18)
    private void startLeScan() {

        if (!this.scanning) {
            this.scanning = true;
            UUID[] arrayOfUUID = new UUID[1];
            arrayOfUUID[0] = UUID.fromString("E20A39F4-73F5-4BC4-A12F-17D1AD07A961");
            this.scanCallback = new RadarScanCallback(this);
            //蓝牙设备扫描 扫描到设备会回调;
            BluetoothAdapter.getDefaultAdapter().startLeScan(arrayOfUUID, scanCallback);
        }
    }

    public void onResume() {
        super.onResume();
        AnalyticsUtils.trackEvent("雷达搜索界面");
        if (radarView != null)
            radarView.startScan();
        // Restarts a scan that onStop stopped, with the same callback and UUID. This runs only if
        // startLeScan has run before.
        if (scanning && scanCallback != null) {
            UUID[] arrayOfUUID = new UUID[1];
            arrayOfUUID[0] = UUID.fromString("E20A39F4-73F5-4BC4-A12F-17D1AD07A961");
            BluetoothScanHelper.startScan(arrayOfUUID, this.scanCallback);
        }
    }

    public void onPause() {
        super.onPause();
        AnalyticsUtils.endPage("雷达搜索界面");
        // Only the radar animation stops here; the Bluetooth scan keeps running until onStop.
        if (radarView != null)
            radarView.stopScan();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before inflation, so the scan or the enable-Bluetooth prompt starts while the views
        // are still being built.
        ensureBluetoothEnabled();


        View localView = inflater.inflate(R.layout.fragment_radar, container, false);
        radarView = ((RadarScanView) localView.findViewById(R.id.radar));
        distanceText = ((TextView) localView.findViewById(R.id.radar_user_seekbar_text));
        distanceLayout = ((RelativeLayout) localView.findViewById(R.id.radar_user_seekbar_layout));
        distanceSeekBar = ((SeekBar) localView.findViewById(R.id.radar_user_seekbar));
        viewPager = ((ViewPager) localView.findViewById(R.id.radar_user_viewpager));
        // The tab layout belongs to the host activity, not to this fragment's view; onClick fades
        // it out and back in.
        tabLayout = ((LinearLayout) getActivity().findViewById(R.id.discovery_tab_layout));
        // The pager starts transparent and gone; in this class only the onClick transition reveals
        // it.
        viewPager.setAlpha(0.0F);
        viewPager.setVisibility(View.GONE);
        viewPager.setOnPageChangeListener(new RadarPageChangeListener(this));
        viewPager.setPageTransformer(true, new ScalePageTransformer());
        viewPager.setPageMargin(ScreenUtils.dpToPx(getActivity(), 10.0F));
        HeyUserInfo localHeyUserInfo = ServiceLocator.getUserInfoService().getUserInfo();
        // Draws the current user's avatar in the radar centre. This assumes the user info service
        // already holds a user.
        radarView.loadCenterHead(localHeyUserInfo.getAvatarUrl(), "");
        radarCells = new ArrayList();
        radarView.setOnClickListener(this);
        // Starts with an empty adapter; onSuccess(users) replaces it once details arrive.
        pagerAdapter = new CardPagerAdapter(getActivity(), radarCells);
        viewPager.setAdapter(pagerAdapter);
        distanceSeekBar.setOnSeekBarChangeListener(this);
        // The dialog stays up until a success or error callback dismisses it.
        showProgressDialog("正在搜索...");
        // aroundUsers may still be empty here, so the first request can carry an empty JSON
        // object.
        requestUserDetails();
        return localView;
    }

    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (radarView != null) {
            if (!hidden) {
                radarView.startScan();
                return;
            }
            radarView.stopScan();
        }
    }

    public void onClick(View v) {
        // Alpha 0 or GONE means the cards are hidden, so this branch reveals them. Over 200 ms the
        // radar moves up 70 dp, the tabs and distance bar fade out and the pager fades in. Before
        // changing visibility, the end actions check again that the radar tab is still selected.
        if ((viewPager.getAlpha() == 0.0F) || (viewPager.getVisibility() == View.GONE)) {
            ViewCompat.animate(radarView).translationY(-ScreenUtils.dpToPx(getActivity(), 70.0F)).setDuration(200L).start();
            ViewCompat.animate(tabLayout).alpha(0.0F).setDuration(200L).withEndAction(new RestoreTabLayoutRunnable(this)).start();
            ViewCompat.animate(distanceLayout).alpha(0.0F).setDuration(200L).start();
            ViewCompat.animate(viewPager).alpha(1.0F).setDuration(200L).withEndAction(new ShowViewPagerRunnable(this)).start();
            return;
        }
        // Reverse transition: the radar returns to its rest position, the pager fades out, and the
        // tabs and distance bar fade back in.
        ViewCompat.animate(radarView).translationY(0.0F).setDuration(200L).start();
        ViewCompat.animate(viewPager).alpha(0.0F).setDuration(200L).withEndAction(new HideViewPagerRunnable(this)).start();
        ViewCompat.animate(tabLayout).alpha(1.0F).setDuration(200L).withEndAction(new ShowTabLayoutRunnable(this)).start();
        ViewCompat.animate(distanceLayout).alpha(1.0F).setDuration(200L).start();
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The filter value is max divided by progress. With max 100, progress 50 gives 2.0 and
        // progress 100 gives 1.0.
        if (radarView != null)
            radarView.setFilterDistance(seekBar.getMax() * 1.0F / (progress * 1.0F));
        if (distanceText != null) {
            // The label is offset by 10, so progress 0 shows 10M and progress 50 shows 60M.
            distanceText.setText((progress + 10) + "M");
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * If a round is already running, it only dismisses the progress dialog. Otherwise it maps each
     * nearby open id to its RSSI, for example {"id1": -60}, and sends that JSON text to
     * loadDiscovery.
     */
    public void requestUserDetails() {
        if (requesting)
            dismissProgressDialog();
        else {
            requesting = true;
            JSONObject localJSONObject1 = null;
            try {
                JSONObject localJSONObject = new JSONObject();
                localJSONObject1 = localJSONObject;

                for (HeyBltOpenIdInfo info : aroundUsers) {
                    localJSONObject1.put(info.getAround_open_id(), info.getDb());
                }
            } catch (JSONException localJSONException) {
                localJSONException.printStackTrace();
            }
            ServiceLocator.getUserInfoService().loadDiscovery(localJSONObject1 == null ? "" : localJSONObject1.toString(), this);
        }
    }

    /**
     * Keeps one cell per open id, the one with the smallest distance. A closer duplicate replaces
     * the earlier cell and moves to the end, and on equal distance the first cell stays. For A at
     * 5, B at 3, A at 2 the result is B at 3, A at 2; null input gives an empty list.
     */
    private ArrayList<RadarCellInfo> removeDuplicateCells(ArrayList<RadarCellInfo> list) {
        ArrayList<RadarCellInfo> localArrayList = new ArrayList();
        if (list != null) {//遍历list
            for (int i = 0; i < list.size(); i++) {
                RadarCellInfo info = list.get(i);
                int j = indexOfCell(localArrayList, info);
                if (j > -1) {
                    RadarCellInfo localRadarCellInfo2 = localArrayList.get(j);
                    //如果查找 到的数据比当前数据下以 移除查找数据 添加当前数据
                    if (localRadarCellInfo2.getDistance() > info.getDistance()) {
                        localArrayList.remove(localRadarCellInfo2);
                        localArrayList.add(info);
                    }
                } else {
                    localArrayList.add(info);
                }
            }
        }
        return localArrayList;
    }

    //返回 list 中与 info openId 相同的元素位置，没有则返回 -1
    private int indexOfCell(ArrayList<RadarCellInfo> list, RadarCellInfo info) {
        int i;
        for (i = 0; i < list.size(); i++) {
            if (list.get(i).getOpenId().equals(info.getOpenId()))
                return i;
        }
        return -1;
    }

    /**
     * 返回数据 逻辑处理
     */
    public void onSuccess(ArrayList<RadarCellInfo> cells, ArrayList<HeyRecommendInfo> recommends) {
        //去除 cells 中重复的 cellInfo，重复时保留 getDistance 较小的那一个
        ArrayList<RadarCellInfo> uniqueCells = removeDuplicateCells(cells);
        //数据有变化或者还没有数据时 请求网络获取用户详情
        if ((radarCells == null) || (!(RadarCellInfo.sameCells(radarCells, uniqueCells))) || (radarCells.size() <= 0)) {
            // radarCells is replaced before the details request, so the merge in onSuccess(users)
            // writes into this new list.
            radarCells = removeDuplicateCells(cells);
            // Checks the raw cells. With none, the round ends here with a message, and firstScan
            // is cleared.
            if ((cells == null) || (cells.isEmpty())) {
                requesting = false;
                DialogUtils.showMessage(getActivity(), "没有搜索到用户");
                dismissProgressDialog();
                firstScan = false;
            } else {
                // The open ids come from the raw cells, not from the list with duplicates removed.
                JSONArray localJSONArray = new JSONArray();
                for (int i = 0; i < cells.size(); i++)
                    localJSONArray.put(cells.get(i).getOpenId());
                // Without a network the round ends here. With one, requesting stays set until a
                // user-list callback arrives.
                if (CommonUtils.isNetworkConnected(getActivity())) {

                    ServiceLocator.getUserInfoService().loadUserList(localJSONArray, this);
                } else {
                    ToastUtil.showToast("您的网络未连接，请先检查网络!");
                    requesting = false;
                    dismissProgressDialog();
                }
            }
        } else {
            // The cells are unchanged. If the pager shows its last page and that page is not the
            // first, it steps back one page and reports that there are no other users. With 4
            // pages at index 3, it moves to index 2.
            int i = viewPager.getCurrentItem();
            if ((i > 0) && (i == -1 + viewPager.getAdapter().getCount())) {
                viewPager.setCurrentItem(i - 1);
                ToastUtil.showToast("没有其他的用户了!");
            }
            requesting = false;
            dismissProgressDialog();
        }
    }

    public void onRequestError(String error) {
        // Cleared before the attach check, as in onSuccess, so a late error does not block later
        // requests. The rest acts only while attached to a live activity: "401" opens the re-login
        // dialog; other non-null errors are shown as toasts.
        requesting = false;
        if ((!isDetached()) && (getActivity() != null) && (!getActivity().isFinishing())) {
            dismissProgressDialog();
            if ("401".equals(error)) {
                NiceDialog localNiceDialog = new NiceDialog(getActivity(), R.style.PickPhotoDialogStyle);
                localNiceDialog.setTitleText("提示");
                localNiceDialog.setMessageText("由于您长时间没有验证，为了您的账户安全，请重新登录!");
                localNiceDialog.setType(1);
                localNiceDialog.setIconResId(R.drawable.dialog_error_bg);
                localNiceDialog.setOkButton("确定", new RadarDismissClickListener(this));
                localNiceDialog.show();
                return;
            }
            if (error != null)
                ToastUtil.showToast(error);
        }
    }

    /**
     * Linear search that returns the first user whose open id equals openId. It returns null when
     * none matches or the list is empty.
     */
    private HeyUserInfo findUserByOpenId(ArrayList<HeyUserInfo> list, String openId) {
        Iterator localIterator = list.iterator();
        do {
            if (!localIterator.hasNext())
                return null;
            HeyUserInfo localHeyUserInfo = (HeyUserInfo) localIterator.next();
            if (openId.equals(localHeyUserInfo.getOpen_id()))
                return localHeyUserInfo;
        } while (true);
    }

    /**
     * Copies the profile fields into each radar cell with a matching open id; cells without a
     * match keep their scan data. requesting is cleared even when the attach check skips all UI
     * work.
     */
    public void onSuccess(ArrayList<HeyUserInfo> users) {
        requesting = false;
        if ((!isDetached()) && (getActivity() != null)) {
            for (int i = 0; i < radarCells.size(); i++) {
                RadarCellInfo localRadarCellInfo = radarCells.get(i);
                HeyUserInfo localHeyUserInfo = findUserByOpenId(users, localRadarCellInfo.getOpenId());
                if (localHeyUserInfo != null) {
                    localRadarCellInfo.setOpenId(localHeyUserInfo.getOpen_id());
                    localRadarCellInfo.setAvatarUrl(localHeyUserInfo.getAvatarUrl());
                    localRadarCellInfo.setNickname(localHeyUserInfo.getNickname());
                    localRadarCellInfo.setGender(localHeyUserInfo.getGender());
                    localRadarCellInfo.setSignature(localHeyUserInfo.getFullDescreption());
                    localRadarCellInfo.setRemark(localHeyUserInfo.getCover());
                }
            }
            // After the merge, the radar view and a fresh adapter both take the same radarCells
            // list.
            this.radarView.setCells(this.radarCells);
            this.pagerAdapter = new CardPagerAdapter(getActivity(), this.radarCells);
            this.viewPager.setAdapter(this.pagerAdapter);
            // From here on, each newly seen device triggers a request (see RadarScanLogRunnable).
            this.firstScan = false;
            dismissProgressDialog();
        }
    }

    /**
     * Ends the round without the attach check that the other callbacks use. The toast shows the
     * raw error after a fixed prefix.
     */
    public void onError(String error) {
        this.requesting = false;
        ToastUtil.showToast("onUserListDetailError " + error);
        dismissProgressDialog();
    }

    /**
     * Stops the BLE scan before the base class stops; onResume can start it again with the kept
     * callback.
     */
    public void onStop() {
        BluetoothScanHelper.stopScan(this.scanCallback);
        super.onStop();
    }

    /**
     * For request 301, a granted prompt calls ensureBluetoothEnabled again to start the scan if
     * Bluetooth is now on. A refusal sends a discovery request without scanning. Every code is
     * then passed to the base class.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 301:
                if (resultCode == Activity.RESULT_OK) {
                    ensureBluetoothEnabled();
                } else {
                    requestUserDetails();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
