package com.elreria.android.hey.ui.broadcast;

import android.view.View;

/**
 * Same as the praise listener but passes 1.2 to a(), and reports a comment click for the stored
 * position.
 */
class CommentScaleClickListener implements View.OnClickListener {
    final BroadcastDetailActivity.CommentListAdapter owner;
    final com.a.a.g animator;
    final int position;

    CommentScaleClickListener(BroadcastDetailActivity.CommentListAdapter owner, com.a.a.g animator, int position) {
        this.owner = owner;
        this.animator = animator;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        animator.a(1.2);
        animator.b(0.95);
        if (owner.itemListener != null) {
            owner.itemListener.onCommentClick(position);
        }
    }
}
