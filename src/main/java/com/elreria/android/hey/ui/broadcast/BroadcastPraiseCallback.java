/*
 * Applies a praise request's result to the broadcast it was sent for. On success it copies the
 * praised flag, like count and praiser info into that same info object and redraws the adapter row
 * at the stored position. On error it shows the message as a toast.
 */
package com.elreria.android.hey.ui.broadcast;

import com.elreria.android.hey.logic.request.PraiseCallback;
import com.elreria.android.hey.modle.HeyBroadcastInfo;
import com.elreria.android.hey.modle.jsonresult.DefaultPraiseResult;
import com.elreria.android.hey.util.ToastUtil;

class BroadcastPraiseCallback implements PraiseCallback {

    final SelfBroadcastActionListener outer;
    final HeyBroadcastInfo info;
    final int position;

    BroadcastPraiseCallback(SelfBroadcastActionListener outer, HeyBroadcastInfo info, int position) {
        this.outer = outer;
        this.info = info;
        this.position = position;
    }

    @Override
    public void onSuccess(DefaultPraiseResult result) {
        // A null result changes nothing and shows no message.
        if (result != null) {
            info.setPraised(result.getStatus());
            info.setLike_count(result.getPraise_count());
            info.setPraised_info(result.getInfo());
            // The position is the row index from when the praise was sent. The adapter is reached
            // through the action listener that created this callback.
            outer.activity.adapter.updateItem(info, position);
        }
    }

    @Override
    public void onError(String message) {
        ToastUtil.showToast(message);
    }
}
