package com.elreria.android.hey.ui.discovery;

import android.util.Log;

class RadarScanLogRunnable implements Runnable {
    final RadarScanCallback scanCallback;

    RadarScanLogRunnable(RadarScanCallback scanCallback) {
        this.scanCallback = scanCallback;
    }

    public void run() {
        // Before the first result, new devices only accumulate and go out with the first request;
        // afterwards each one triggers a request, dropped if one is running.
        if (scanCallback.fragment.firstScan) {
            //第一次扫描 无实际意义
            Log.i("-- scan --", "搜索前 --》 找到新设备");
        } else {
            Log.i("-- scan --", "初始化完成后 找到新设备， 调用discovery\"");
            //如果不是 第一次打开设备  扫描到设备将会执行 请求数据
            scanCallback.fragment.requestUserDetails();
        }
    }
}
