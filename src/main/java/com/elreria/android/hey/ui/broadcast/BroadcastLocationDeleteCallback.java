/*
 * Finishes a delete request. On success it removes the broadcast captured at construction from the
 * activity's list, sets that list on the adapter again and refreshes it. Both success and error
 * close the progress dialog, and error shows the server message.
 */
package com.elreria.android.hey.ui.broadcast;

import com.elreria.android.hey.modle.HeyBroadcastInfo;
import com.elreria.android.hey.util.ToastUtil;

class BroadcastLocationDeleteCallback implements com.elreria.android.hey.logic.request.DeleteCallback {

    final BroadcastLocationActivity activity;
    final HeyBroadcastInfo info;


    BroadcastLocationDeleteCallback(BroadcastLocationActivity activity, HeyBroadcastInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onSuccess(HeyBroadcastInfo info) {
        ToastUtil.showToast("删除成功");
        // The captured info is removed, not the callback argument; List.remove uses equals and
        // leaves the list as it was when nothing matches.
        activity.broadcasts.remove(this.info);
        activity.adapter.setBroadcasts(activity.broadcasts);
        activity.adapter.notifyDataSetChanged();
        activity.dismissProgressDialog();
    }

    @Override
    public void onError(String msg) {
        ToastUtil.showToast(msg);
        activity.dismissProgressDialog();
    }
}
