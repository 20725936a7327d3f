/*
 * Applies a praise response to the broadcast it was created for: the status, praise count and
 * praise info are copied into that object, and the adapter row at the captured position is
 * updated. A null result changes nothing, and an error only shows its message.
 */
package com.elreria.android.hey.ui.broadcast;

import com.elreria.android.hey.logic.request.PraiseCallback;
import com.elreria.android.hey.modle.HeyBroadcastInfo;
import com.elreria.android.hey.modle.jsonresult.DefaultPraiseResult;
import com.elreria.android.hey.util.ToastUtil;

class UserBroadcastPraiseCallback implements PraiseCallback {

    final BroadcastItemActions owner;
    final HeyBroadcastInfo info;
    final int position;

    UserBroadcastPraiseCallback(BroadcastItemActions owner, HeyBroadcastInfo info, int position) {
        this.owner = owner;
        this.info = info;
        this.position = position;
    }

    @Override
    public void onSuccess(DefaultPraiseResult praiseResult) {
        if (praiseResult != null) {
            info.setPraised(praiseResult.getStatus());
            info.setLike_count(praiseResult.getPraise_count());
            info.setPraised_info(praiseResult.getInfo());
            // owner.owner reaches through BroadcastItemActions to the fragment's adapter. The
            // position is the one captured when praise was tapped.
            owner.owner.adapter.updateItem(info, position);
        }
    }

    @Override
    public void onError(String msg) {
        ToastUtil.showToast(msg);
    }
}
