/*
 * Handles each BLE scan result for RadarFragment. A named device that is not yet in aroundUsers is
 * added with its RSSI, and a RadarScanLogRunnable is posted to the fragment's handler. Devices
 * without a name are ignored, and a device already in the list keeps its first RSSI. Once the
 * fragment is detached, the next result stops the scan.
 */
package com.elreria.android.hey.ui.discovery;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.elreria.android.hey.modle.HeyBltOpenIdInfo;

import java.util.Iterator;

//蓝牙设备扫描 回调 每次扫描到设备都会 触发
class RadarScanCallback implements BluetoothAdapter.LeScanCallback {
    final RadarFragment fragment;

    RadarScanCallback(RadarFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * @param bluetoothDevice 设备
     * @param rssi            设备RSSI 接受信号强度
     */
    public void onLeScan(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {
        if (!fragment.isDetached()) {
            boolean flag = false;
            //遍历 fragment.aroundUsers 用户信息
            Iterator localIterator = fragment.aroundUsers.iterator();
            do {
                if (!localIterator.hasNext())
                    break;
                HeyBltOpenIdInfo usersInfo = (HeyBltOpenIdInfo) localIterator.next();
                if (bluetoothDevice == null || bluetoothDevice.getName() == null || !bluetoothDevice.getName().equals(usersInfo.getAround_open_id())) {
                    continue;
                }
                flag = true;
                break;
            } while (true);
            // The entry is added here, before the posted runnable runs, so a repeat sighting in
            // between counts as a known device.
            if (!flag && bluetoothDevice != null && bluetoothDevice.getName() != null) {//用户不存在
                HeyBltOpenIdInfo localHeyBltOpenIdInfo = new HeyBltOpenIdInfo();
                localHeyBltOpenIdInfo.setAround_open_id(bluetoothDevice.getName());
                localHeyBltOpenIdInfo.setDb(rssi);
                fragment.aroundUsers.add(localHeyBltOpenIdInfo);//将数据封装成 HeyBltOpenIdInfo 集合
                //查看 RadarScanLogRunnable
                fragment.handler.postDelayed(new RadarScanLogRunnable(this), 0L);
            }
        } else {
            //如果 fragment 已经 detach 停止扫描
            BluetoothScanHelper.stopScan(fragment.scanCallback);
        }
    }
}
