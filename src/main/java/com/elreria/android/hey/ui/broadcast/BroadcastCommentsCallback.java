/*
 * Applies a comment-load result to BroadcastDetailActivity. It swaps in a non-empty comment list,
 * fills in the broadcast only when the activity had none, and refreshes the adapter. An error only
 * shows its message in a toast and closes the dialog.
 */
package com.elreria.android.hey.ui.broadcast;

import com.elreria.android.hey.logic.request.CommentResultCallback;
import com.elreria.android.hey.modle.jsonresult.DefaultCommentResult;
import com.elreria.android.hey.util.ToastUtil;

class BroadcastCommentsCallback implements CommentResultCallback {
    final BroadcastDetailActivity activity;

    BroadcastCommentsCallback(BroadcastDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(DefaultCommentResult result) {
        // The dialog is dismissed before the null check, so it also closes when result is null.
        activity.dismissProgressDialog();
        if (result != null) {
            //有评论时，用返回的评论替换列表
            if (null != result.getComment_list() && result.getComment_list().size() > 0) {
                activity.comments.clear();
                activity.comments.addAll(result.getComment_list());
            }

            //广播为空时，设置广播为返回的数据
            if (activity.broadcastInfo == null) {
                activity.broadcastInfo = result.getBroadcast();
                activity.adapter.setBroadcastInfo(activity.broadcastInfo);
            }
            activity.adapter.notifyDataSetChanged();
            // Load-more is enabled only when at least 10 comments are held: 9 comments disable it,
            // 10 enable it.
            activity.refreshLayout.setLoadMoreEnable(activity.comments.size() >= 10);
        }
    }

    @Override
    public void onCommentError(String errorInfo) {
        ToastUtil.showToast(errorInfo);
        activity.dismissProgressDialog();
    }
}
