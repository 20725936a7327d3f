/*
 * Applies the result of liking the broadcast on the detail screen. The count, praised status and
 * praised info go into broadcastInfo and the adapter is refreshed. An error shows a fixed failure
 * toast, not the server message.
 */
package com.elreria.android.hey.ui.broadcast;

import com.elreria.android.hey.logic.request.PraiseCallback;
import com.elreria.android.hey.modle.jsonresult.DefaultPraiseResult;
import com.elreria.android.hey.util.ToastUtil;

class DetailPraiseCallback implements PraiseCallback {

    final BroadcastDetailActivity activity;

    DetailPraiseCallback(BroadcastDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(DefaultPraiseResult result) {
        activity.broadcastInfo.setLike_count(result.getPraise_count());
        activity.broadcastInfo.setPraised(result.getStatus());
        activity.broadcastInfo.setPraised_info(result.getInfo());
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String message) {
        ToastUtil.showToast("点赞失败");
    }
}
