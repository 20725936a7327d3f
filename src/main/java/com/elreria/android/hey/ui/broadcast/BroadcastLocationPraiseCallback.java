/*
 * Applies a praise response to the broadcast captured at click time. The new praised state, like
 * count and praiser info are copied onto it, and adapter.updateItem writes it back at position - 1
 * and rebinds that row if it is visible. Errors only show a toast.
 */
package com.elreria.android.hey.ui.broadcast;

import com.elreria.android.hey.logic.request.PraiseCallback;
import com.elreria.android.hey.modle.HeyBroadcastInfo;
import com.elreria.android.hey.modle.jsonresult.DefaultPraiseResult;
import com.elreria.android.hey.util.ToastUtil;

class BroadcastLocationPraiseCallback implements PraiseCallback {

    final BroadcastLocationActionListener parent;
    final HeyBroadcastInfo info;
    final int position;


    BroadcastLocationPraiseCallback(BroadcastLocationActionListener parent, HeyBroadcastInfo info, int position) {
        this.parent = parent;
        this.info = info;
        this.position = position;
    }

    @Override
    public void onSuccess(DefaultPraiseResult result) {
        // A null result leaves the broadcast and its row unchanged.
        if (result != null) {
            info.setPraised(result.getStatus());
            info.setLike_count(result.getPraise_count());
            info.setPraised_info(result.getInfo());
            parent.activity.adapter.updateItem(info, position);
        }
    }

    @Override
    public void onError(String msg) {
        ToastUtil.showToast(msg);
    }
}
