/*
 * Click handler for the root comment's like icon: it restarts the shared Spring and sends a like
 * request, and CommentLikeCallback applies the reply through this listener's adapter.
 */
package com.elreria.android.hey.ui.broadcast;

import android.view.View;

import com.elreria.android.hey.logic.ServiceLocator;
import com.facebook.rebound.Spring;

/**
 * 主贴点赞
 *
 */
class CommentLikeClickListener implements View.OnClickListener {

    final BroadcastCommentActivity.CommentAdapter adapter;
    final Spring animator;

    CommentLikeClickListener(BroadcastCommentActivity.CommentAdapter adapter, Spring animator) {
        this.adapter = adapter;
        this.animator = animator;
    }

    @Override
    public void onClick(View v) {
        // Setting the current value to 1.2 and the end value to 0.95 makes the spring run again
        // from the same start on every click.
        animator.setCurrentValue(1.2);
        animator.setEndValue(0.95);

        // parseInt throws NumberFormatException if the cid is not a decimal integer, and then no
        // request is sent.
        ServiceLocator.getUserInfoService().praiseBroadcast(2, Integer.parseInt(adapter.rootComment.getCid()),
                new CommentLikeCallback(this));
    }
}
