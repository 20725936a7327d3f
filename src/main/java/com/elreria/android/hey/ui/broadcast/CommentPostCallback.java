/*
 * Handles the result of posting a comment from BroadcastDetailActivity. On success it clears the
 * attached image, stores the server's reply count and redisplays it, then requests page 1 with 10
 * comments through CommentListCallback, which closes the progress dialog when that reply arrives.
 * On failure it shows a fixed toast and closes the dialog at once.
 */
package com.elreria.android.hey.ui.broadcast;

import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.logic.request.CommentCallback;
import com.elreria.android.hey.modle.HeyComment;
import com.elreria.android.hey.util.ToastUtil;

/**
 * Detail回复成功
 *
 */
class CommentPostCallback implements CommentCallback {

    final BroadcastDetailActivity activity;

    CommentPostCallback(BroadcastDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HeyComment model) {
        ToastUtil.showToast("评论成功");
        activity.clearImage();

        activity.broadcastInfo.setReply_count(model.getParentCommentCount());
        activity.refreshCount();

        ServiceLocator.getUserInfoService().loadBroadcastComments(1, 10, activity.bid,
                new CommentListCallback(this));
    }

    @Override
    public void onError(String message) {
        ToastUtil.showToast("评论失败");
        activity.dismissProgressDialog();
    }
}
