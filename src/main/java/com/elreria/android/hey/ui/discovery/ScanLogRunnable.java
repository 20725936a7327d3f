/*
 * Runs after BleScanCallback records a new device. While the fragment's firstLoad is true it only
 * logs; otherwise it also calls requestUsers so the new device leads to a fresh user request.
 */
package com.elreria.android.hey.ui.discovery;

import android.util.Log;

class ScanLogRunnable implements Runnable {
    final BleScanCallback outer;

    ScanLogRunnable (BleScanCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        if (outer.outer.firstLoad) {
            Log.i("-- scan --", "搜索前 --》 找到新设备");
        } else {
            Log.i("-- scan --", "初始化完成后 找到新设备，" + " 调用discovery");
            outer.outer.requestUsers();
        }
    }
}
