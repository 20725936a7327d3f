/*
 * Handles the result of loading a comment's reply list. On success it closes the progress dialog,
 * swaps in the returned replies, updates the root comment, redraws the adapter and may enable
 * load-more. On error it only closes the dialog.
 */
package com.elreria.android.hey.ui.broadcast;

import com.elreria.android.hey.logic.request.ReplyCallback;
import com.elreria.android.hey.modle.jsonresult.DefaultReplyResult;

class BroadcastCommentCallback implements ReplyCallback {
    final BroadcastCommentActivity activity;

    BroadcastCommentCallback(BroadcastCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(DefaultReplyResult result) {
        activity.dismissProgressDialog();
        if (result != null) {
            if (result != null) {
                // A null or empty reply list keeps the comments already shown instead of clearing
                // them.
                if (result.getData_list() != null && result.getData_list().size() > 0) {
                    activity.comments.clear();
                    activity.comments.addAll(result.getData_list());
                }

                if (result.getComment() != null) {
                    // updateRootComment runs before the adapter is handed activity.rootComment, so
                    // the adapter reads the field only after that call.
                    activity.updateRootComment(result.getComment());
                    activity.adapter.setRootComment(activity.rootComment);
                }
                activity.adapter.notifyDataSetChanged();
            }
            // Ten is the threshold. With 9 comments, load-more is not switched on, and it is also
            // not switched off here.
            if (activity.comments.size() >= 10) {
                activity.refreshLayout.setLoadMoreEnable(true);
                activity.refreshLayout.setHasMore(true);
            }
        }
    }

    @Override
    public void onReplyError(String errorMessage) {
        activity.dismissProgressDialog();
    }
}
