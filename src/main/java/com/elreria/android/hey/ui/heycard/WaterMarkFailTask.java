package com.elreria.android.hey.ui.heycard;

import com.elreria.android.hey.util.ToastUtil;

class WaterMarkFailTask implements Runnable {

    final WaterMarkTask parent;
    WaterMarkFailTask(WaterMarkTask currentTask){
        parent = currentTask;
    }

    /**
     * Re-enables capture so the user can retry, then shows the failure and closes the progress
     * dialog.
     */
    @Override
    public void run() {
        parent.activity.captureButton.setEnabled(true);
        ToastUtil.showToast("添加水印失败");
        parent.activity.dismissProgressDialog();
    }
}
