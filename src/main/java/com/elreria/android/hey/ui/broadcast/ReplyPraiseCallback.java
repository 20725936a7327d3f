/*
 * Applies a like result to the comment held by the ReplyPraiseClickListener that sent the request:
 * it sets the comment's count and status and refreshes the activity's adapter. A null result
 * changes nothing, and an error toasts the server message.
 */
package com.elreria.android.hey.ui.broadcast;

import com.elreria.android.hey.logic.request.PraiseCallback;
import com.elreria.android.hey.modle.jsonresult.DefaultPraiseResult;
import com.elreria.android.hey.util.ToastUtil;

/**
 * 回复列表前评论点赞回调
 *
 */
class ReplyPraiseCallback implements PraiseCallback{

    final ReplyPraiseClickListener parent;

    ReplyPraiseCallback(ReplyPraiseClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(DefaultPraiseResult result) {
        if (result != null) {
            parent.comment.setLike_count(result.getPraise_count());
            parent.comment.setPraised(result.getStatus());
            parent.adapter.activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String message) {
        ToastUtil.showToast(message);
    }
}
