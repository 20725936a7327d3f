/*
 * Handles the reply to a like request for the root comment: it writes the returned count and
 * status into the adapter's root comment and refreshes the list, or toasts the server message on
 * error.
 */
package com.elreria.android.hey.ui.broadcast;

import com.elreria.android.hey.logic.request.PraiseCallback;
import com.elreria.android.hey.modle.jsonresult.DefaultPraiseResult;
import com.elreria.android.hey.util.ToastUtil;

/**
 * 主贴点赞回调
 *
 */
class CommentLikeCallback implements PraiseCallback{

    final CommentLikeClickListener parent;

    CommentLikeCallback(CommentLikeClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(DefaultPraiseResult result) {
        // A null result leaves the shown count and like state as they were.
        if (result != null) {
            parent.adapter.rootComment.setLike_count(result.getPraise_count());
            parent.adapter.rootComment.setPraised(result.getStatus());
            parent.adapter.activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String message) {
        ToastUtil.showToast(message);
    }
}
