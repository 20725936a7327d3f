/*
 * Estimates how far away the target user is from the RSSI of the device named by that user's open
 * id or its md5Prefix form. Readings are summed in batches of five. Each batch average goes to
 * estimateDistance with -48 as the reference, and both counters reset. The distance then picks a
 * layout state.
 */
package com.elreria.android.hey.ui.discovery;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;
import android.util.Log;

import com.elreria.android.hey.util.CommonUtils;

class RssiScanCallback implements BluetoothAdapter.LeScanCallback {
    int rssiSum;
    final FinderActivity activity;
    int sampleCount;

    RssiScanCallback(FinderActivity activity) {
        this.activity = activity;
        rssiSum = 0;
        sampleCount = 0;
    }

    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        // Stops this scan once the activity is finishing or destroyed, so no state change is
        // posted to it.
        if ((activity.isFinishing()) || (activity.isDestroyed())) {
            BluetoothAdapter.getDefaultAdapter().stopLeScan(this);
            return;
        }
        if ((device != null) && (device.getName() != null) && (!TextUtils.isEmpty(device.getName())) && (activity.userInfo != null)
                && ((device.getName().equals(activity.userInfo.getOpen_id())) || (device.getName().equals(CommonUtils.md5Prefix(activity.userInfo.getOpen_id()))))) {
            rssiSum += rssi;
            sampleCount = (1 + sampleCount);
            Log.i("count", "= " + sampleCount + ", rssi=" + rssi);
            // 累计 5 次信号强度后取平均值估算距离
            if (sampleCount >= 5) {
                // The average uses integer division, which truncates toward zero: readings that
                // sum to -352 give -70.
                double d = activity.estimateDistance(-48, rssiSum / sampleCount);
                rssiSum = 0;
                sampleCount = 0;
                // Under 10 goes to state 2, up to 75 to state 1, further to state 0; postStateLayout
                // is called only when the state changes.
                if (d < 10.0D) {
                    if (activity.state != 2) {
                        activity.postStateLayout(2);
                    }
                } else if ((d <= 75.0D) && (d >= 10.0D)) {
                    if (activity.state != 1) {
                        activity.postStateLayout(1);
                    }
                } else if (activity.state != 0) {
                    activity.postStateLayout(0);
                }
            }
        }
    }
}
