/*
 * Handles a delete result. On success it shows a toast, removes the broadcast captured when the
 * delete was requested, hands the list back to the adapter, redraws it and closes the dialog. On
 * error it shows the message and closes the dialog.
 */
package com.elreria.android.hey.ui.broadcast;

import com.elreria.android.hey.logic.request.DeleteCallback;
import com.elreria.android.hey.modle.HeyBroadcastInfo;
import com.elreria.android.hey.util.ToastUtil;

class SelfBroadcastDeleteCallback implements DeleteCallback {
    final SelfBroadcastActivity activity;
    final HeyBroadcastInfo info;

    SelfBroadcastDeleteCallback(SelfBroadcastActivity activity, HeyBroadcastInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onSuccess(HeyBroadcastInfo broadcastInfo) {
        ToastUtil.showToast("删除成功");
        // List.remove removes the first element equal to info. If none matches, the list is left
        // unchanged.
        activity.broadcasts.remove(info);
        activity.adapter.setItems(activity.broadcasts);
        activity.adapter.notifyDataSetChanged();
        activity.dismissProgressDialog();
    }

    @Override
    public void onError(String message) {
        ToastUtil.showToast(message);
        activity.dismissProgressDialog();
    }
}
