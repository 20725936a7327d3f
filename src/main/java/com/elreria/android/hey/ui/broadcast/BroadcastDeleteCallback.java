/*
 * Reports the outcome of deleting a broadcast on the detail screen. Success shows a toast,
 * dismisses the progress dialog and closes the activity; failure shows the message and leaves the
 * screen open.
 */
package com.elreria.android.hey.ui.broadcast;

import com.elreria.android.hey.logic.request.DeleteCallback;
import com.elreria.android.hey.modle.HeyBroadcastInfo;
import com.elreria.android.hey.util.ToastUtil;

class BroadcastDeleteCallback implements DeleteCallback {
    final BroadcastDetailActivity activity;

    BroadcastDeleteCallback(BroadcastDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HeyBroadcastInfo broadcastInfo) {
        ToastUtil.showToast("删除成功");
        activity.dismissProgressDialog();
        activity.finish();
    }

    @Override
    public void onError(String msg) {
        ToastUtil.showToast(msg);
        activity.dismissProgressDialog();
    }
}
