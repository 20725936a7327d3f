/*
 * On a tap on the comment shown above the reply list, pops its spring animator, focuses the reply
 * input, then sends a praise request; ReplyPraiseCallback writes the result back into this same
 * comment.
 */
package com.elreria.android.hey.ui.broadcast;

import android.view.View;

import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.modle.HeyComment;
import com.facebook.rebound.Spring;

/**
 * 回复列表前评论处的点赞点击
 *
 */
class ReplyPraiseClickListener implements View.OnClickListener {

    final BroadcastCommentActivity.CommentAdapter adapter;
    final Spring animator;
    final HeyComment comment;

    ReplyPraiseClickListener(BroadcastCommentActivity.CommentAdapter adapter, Spring animator, HeyComment comment) {
        this.adapter = adapter;
        this.animator = animator;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        // The spring jumps to 1.2 and then eases toward 0.95, which gives the icon a brief pop.
        animator.setCurrentValue(1.2);
        animator.setEndValue(0.95);

        adapter.activity.inputBar.editText.requestFocus();
        // Type 2 request keyed by the comment's rid; a non-numeric rid makes parseInt throw before
        // the request is sent.
        ServiceLocator.getUserInfoService().praiseBroadcast(2,
                Integer.parseInt(comment.getRid()),
                new ReplyPraiseCallback(this));
    }
}
