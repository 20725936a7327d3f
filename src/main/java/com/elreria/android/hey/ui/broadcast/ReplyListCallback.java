/*
 * Applies a reply-list response to the host's activity. It closes the progress dialog, updates the
 * root comment and merges the returned replies into the list. It then refreshes the adapter,
 * scrolls to the bottom and sets load-more.
 */
package com.elreria.android.hey.ui.broadcast;

import com.elreria.android.hey.logic.request.ReplyCallback;
import com.elreria.android.hey.modle.jsonresult.DefaultReplyResult;

/**
 * 获取评论列表
 *
 */
class ReplyListCallback implements ReplyCallback {

    final ReplyPostCallback host;

    ReplyListCallback(ReplyPostCallback host) {
        this.host = host;
    }

    @Override
    public void onSuccess(DefaultReplyResult result) {
        host.activity.dismissProgressDialog();

        // A null comments list skips all updates; only the dialog is closed.
        if (host.activity.comments != null) {
            host.activity.updateRootComment(result.getComment());

            // Page 1 replaces the list and later pages are appended, so pageIndex must be set
            // before the request is sent.
            if (host.activity.pageIndex == 1) {
                host.activity.comments.clear();
            }
            if (result.getData_list().size() > 0) {
                host.activity.comments.addAll(result.getData_list());
            }
            host.activity.adapter.setRootComment(host.activity.rootComment);
            host.activity.adapter.notifyDataSetChanged();
            host.activity.scrollToBottom();

            // The threshold counts all loaded items, not the last page: with 10 or more loaded,
            // load-more stays on.
            boolean hasMore = host.activity.comments.size() >= 10;
            host.activity.refreshLayout.setLoadMoreEnable(hasMore);
            if (hasMore) {
                host.activity.refreshLayout.a(true);
            }
        }
    }

    @Override
    public void onReplyError(String message) {
        host.activity.dismissProgressDialog();
    }
}
