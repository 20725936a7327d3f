package com.elreria.android.hey.ui.broadcast;

import android.view.View;

import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.modle.HeyComment;

/**
 * 回复列表前评论处的点赞点击
 *
 */
class CommentPraiseClickListener implements View.OnClickListener {

    final BroadcastCommentActivity.CommentAdapter holder;
    final com.a.a.g animator;
    final HeyComment comment;

    CommentPraiseClickListener(BroadcastCommentActivity.CommentAdapter holder, com.a.a.g animator, HeyComment comment) {
        this.holder = holder;
        this.animator = animator;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        animator.a(1.2);
        animator.b(0.95);

        holder.activity.inputBar.editText.requestFocus();
        // Type 2 request keyed by the comment's rid; a non-numeric rid makes parseInt throw before
        // the request is sent.
        ServiceLocator.getUserInfoService().praiseBroadcast(2,
                Integer.parseInt(comment.getRid()),
                new ReplyPraiseCallback(this));
    }
}
