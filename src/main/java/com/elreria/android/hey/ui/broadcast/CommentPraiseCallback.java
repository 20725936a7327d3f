/*
 * Applies a praise result to one comment. On success it copies the returned count and status into
 * the comment and asks the adapter to update the stored position; on error it only shows a toast.
 */
package com.elreria.android.hey.ui.broadcast;

import com.elreria.android.hey.logic.request.PraiseCallback;
import com.elreria.android.hey.modle.HeyComment;
import com.elreria.android.hey.modle.jsonresult.DefaultPraiseResult;
import com.elreria.android.hey.util.ToastUtil;

class CommentPraiseCallback implements PraiseCallback {
    final DetailActionListener owner;
    final HeyComment comment;
    final int position;

    CommentPraiseCallback(DetailActionListener owner, HeyComment comment, int position) {
        this.owner = owner;
        this.comment = comment;
        this.position = position;
    }

    @Override
    public void onSuccess(DefaultPraiseResult result) {
        // The comment object is changed in place, so every holder of this reference sees the new
        // count and status.
        comment.setLike_count(result.getPraise_count());
        comment.setPraised(result.getStatus());
        owner.activity.adapter.updateComment(comment, position);
    }

    @Override
    public void onError(String errorInfo) {
        ToastUtil.showToast(errorInfo);
    }
}
