/*
 * Finishes a delete request. On success it removes the captured broadcast from the fragment's
 * list, hands the list back to the adapter and refreshes it. Both outcomes show a toast and
 * dismiss the progress dialog.
 */
package com.elreria.android.hey.ui.broadcast;

import com.elreria.android.hey.logic.request.DeleteCallback;
import com.elreria.android.hey.modle.HeyBroadcastInfo;
import com.elreria.android.hey.util.ToastUtil;

class UserBroadcastDeleteCallback implements DeleteCallback {

    final UserBroadcastListFragment owner;
    final HeyBroadcastInfo info;

    UserBroadcastDeleteCallback(UserBroadcastListFragment owner, HeyBroadcastInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onSuccess(HeyBroadcastInfo broadcastInfo) {
        ToastUtil.showToast("删除成功");
        // The broadcast captured at creation is what gets removed, matched with equals().
        owner.broadcasts.remove(info);
        owner.adapter.setItems(owner.broadcasts);
        owner.adapter.notifyDataSetChanged();
        owner.dismissProgressDialog();
    }

    @Override
    public void onError(String msg) {
        ToastUtil.showToast(msg);
        owner.dismissProgressDialog();
    }
}
