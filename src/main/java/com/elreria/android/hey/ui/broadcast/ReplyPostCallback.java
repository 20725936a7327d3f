/*
 * Handles the result of posting a reply on the comment screen. Success clears the attached image
 * and reloads replies from page 1; failure shows the message and hides the progress dialog.
 */
package com.elreria.android.hey.ui.broadcast;

import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.logic.request.CommentCallback;
import com.elreria.android.hey.modle.HeyComment;
import com.elreria.android.hey.util.ToastUtil;

class ReplyPostCallback implements CommentCallback {
    final BroadcastCommentActivity activity;

    ReplyPostCallback(BroadcastCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HeyComment heyComment) {
        activity.clearImage();
        // Paging restarts at 1, and the first page of 10 is requested, so the list is rebuilt from
        // the top.
        activity.pageIndex = 1;
        ServiceLocator.getUserInfoService()
                .loadCommentReplies(1, 10, activity.cid,
                        new ReplyListCallback(this));
    }

    @Override
    public void onError(String message) {
        ToastUtil.showToast(message);
        activity.dismissProgressDialog();
    }
}
