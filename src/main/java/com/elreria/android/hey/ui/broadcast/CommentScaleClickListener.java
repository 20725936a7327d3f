package com.elreria.android.hey.ui.broadcast;

import android.view.View;

import com.facebook.rebound.Spring;

/**
 * Same as the praise listener but passes 1.2 to setCurrentValue(), and reports a comment click for
 * the stored position.
 */
class CommentScaleClickListener implements View.OnClickListener {
    final BroadcastDetailActivity.CommentListAdapter owner;
    final Spring animator;
    final int position;

    CommentScaleClickListener(BroadcastDetailActivity.CommentListAdapter owner, Spring animator, int position) {
        this.owner = owner;
        this.animator = animator;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        animator.setCurrentValue(1.2);
        animator.setEndValue(0.95);
        if (owner.itemListener != null) {
            owner.itemListener.onCommentClick(position);
        }
    }
}
