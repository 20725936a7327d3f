package com.elreria.android.hey.ui.heycard;

import com.elreria.android.hey.util.ToastUtil;

class WaterMarkFailTask implements Runnable {

    final WaterMarkTask parent;
    final String message;
    WaterMarkFailTask(WaterMarkTask currentTask, String message){
        parent = currentTask;
        this.message = message;
    }

    /**
     * Re-enables capture so the user can retry, then shows the message and closes the progress
     * dialog.
     */
    @Override
    public void run() {
        parent.activity.captureButton.setEnabled(true);
        ToastUtil.showToast(message);
        parent.activity.dismissProgressDialog();
    }
}
