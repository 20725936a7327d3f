package com.elreria.android.hey.ui.discovery;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;
import android.util.Log;

import com.elreria.android.hey.util.CommonUtils;

class RssiScanCallback implements BluetoothAdapter.LeScanCallback {
    int rssiSum;
    final FinderActivity fragment;
    int sampleCount;

    RssiScanCallback(FinderActivity fragment1) {
        fragment = fragment1;
        rssiSum = 0;
        sampleCount = 0;
    }

    public void onLeScan(BluetoothDevice paramBluetoothDevice, int paramInt, byte[] paramArrayOfByte) {
        if ((fragment.isFinishing()) || (fragment.isDestroyed())) {
            BluetoothAdapter.getDefaultAdapter().stopLeScan(this);
            return;
        }
        // Only devices named with the target's open id or its md5Prefix form count; any other
        // advert is ignored.
        if ((paramBluetoothDevice != null) && (paramBluetoothDevice.getName() != null) && (!TextUtils.isEmpty(paramBluetoothDevice.getName())) && (fragment.userInfo != null)
                && ((paramBluetoothDevice.getName().equals(fragment.userInfo.getOpen_id())) || (paramBluetoothDevice.getName().equals(CommonUtils.md5Prefix(fragment.userInfo.getOpen_id()))))) {
            rssiSum += paramInt;
            sampleCount = (1 + sampleCount);
            Log.i("count", "= " + sampleCount + ", rssi=" + paramInt);
            // 累计 5 次信号强度后取平均值估算距离
            if (sampleCount >= 5) {
                // Five readings are averaged with integer division, e.g. -60, -62, -58, -61, -59
                // sum to -300 and give -60; sum and count then reset for the next batch.
                double d = fragment.estimateDistance(-48, rssiSum / sampleCount);
                rssiSum = 0;
                sampleCount = 0;
                // Under 10 goes to state 2, up to 75 to state 1, further to state 0; postStateLayout
                // is called only when the state changes.
                if (d < 10.0D) {
                    if (fragment.state != 2) {
                        fragment.postStateLayout(2);
                    }
                } else if ((d <= 75.0D) && (d >= 10.0D)) {
                    if (fragment.state != 1) {
                        fragment.postStateLayout(1);
                    }
                } else if (fragment.state != 0) {
                    fragment.postStateLayout(0);
                }
            }
        }
    }
}
