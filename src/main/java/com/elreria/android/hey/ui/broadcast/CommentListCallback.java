/*
 * Reloads the comment list after a comment is posted. A non-empty result replaces the activity's
 * comments, refreshes the adapter, posts ScrollToFirstTask and sets load-more. Either outcome
 * closes the progress dialog.
 */
package com.elreria.android.hey.ui.broadcast;

import com.elreria.android.hey.logic.request.CommentResultCallback;
import com.elreria.android.hey.modle.jsonresult.DefaultCommentResult;
import com.elreria.android.hey.util.ToastUtil;

class CommentListCallback implements CommentResultCallback {

    final CommentPostCallback parent;

    CommentListCallback(CommentPostCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(DefaultCommentResult result) {
        parent.activity.dismissProgressDialog();

        // A null or empty list keeps the current comments; only the dialog is closed.
        if (result != null && result.getComment_list() != null && result.getComment_list().size() > 0) {
            parent.activity.comments.clear();
            parent.activity.comments.addAll(result.getComment_list());
            parent.activity.adapter.notifyDataSetChanged();
            parent.activity.listView.post(new ScrollToFirstTask(this));

            // The reload asks for 10 items, so a full page of 10 means another page may follow;
            // fewer turns load-more off.
            boolean hasMore = parent.activity.comments.size() >= 10;
            parent.activity.refreshLayout.setLoadMoreEnable(hasMore);
            if (hasMore) {
                parent.activity.refreshLayout.a(true);
            }
        }
    }

    @Override
    public void onCommentError(String message) {
        ToastUtil.showToast(message);
        parent.activity.dismissProgressDialog();
    }
}
