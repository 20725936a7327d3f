/*
 * Applies a praise request's result to the broadcast it was made for. Praise status, like count
 * and praise info are copied onto the captured item. The adapter then stores the item back at the
 * captured position and rebinds that row. A null result changes nothing, and errors only show a
 * toast.
 */
package com.elreria.android.hey.ui.broadcast;

import com.elreria.android.hey.modle.HeyBroadcastInfo;
import com.elreria.android.hey.modle.jsonresult.DefaultPraiseResult;
import com.elreria.android.hey.util.ToastUtil;

class PraiseResultCallback implements com.elreria.android.hey.logic.request.PraiseCallback {
    final BroadcastItemActionListener owner;
    final HeyBroadcastInfo item;
    final int position;

    PraiseResultCallback(BroadcastItemActionListener owner, HeyBroadcastInfo item, int position) {
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onSuccess(DefaultPraiseResult result) {
        if (result != null) {
            item.setPraised(result.getStatus());
            item.setLike_count(result.getPraise_count());
            item.setPraised_info(result.getInfo());
            owner.owner.adapter.updateItem(item, position);
        }
    }

    @Override
    public void onError(String err) {
        ToastUtil.showToast(err);
    }
}
