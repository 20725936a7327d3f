/*
 * Result of deleting one broadcast. On success the captured item is removed from the fragment's
 * list and the list is refreshed. Either outcome shows a toast and closes the progress dialog.
 */
package com.elreria.android.hey.ui.broadcast;

import com.elreria.android.hey.modle.HeyBroadcastInfo;
import com.elreria.android.hey.util.ToastUtil;

class DeleteBroadcastCallback implements com.elreria.android.hey.logic.request.DeleteCallback {
    final BroadcastListFragment owner;
    final HeyBroadcastInfo item;

    DeleteBroadcastCallback(BroadcastListFragment owner, HeyBroadcastInfo item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onSuccess(HeyBroadcastInfo broadcast) {
        ToastUtil.showToast("删除成功");

        // Removal is by object, so any shift in positions since the request was made does not
        // matter.
        owner.broadcasts.remove(item);
        owner.adapter.setItems(owner.broadcasts);
        owner.adapter.notifyDataSetChanged();

        owner.dismissProgressDialog();
    }

    @Override
    public void onError(String err) {
        ToastUtil.showToast(err);
        owner.dismissProgressDialog();
    }
}
