package com.elreria.android.hey.ui.broadcast;

import android.view.View;

import com.facebook.rebound.Spring;

/**
 * Calls setCurrentValue(1.5) and setEndValue(0.95) on the animator, then reports a praise for the
 * stored position if the owner has a listener.
 */
class PraiseScaleClickListener implements View.OnClickListener {
    final BroadcastDetailActivity.CommentListAdapter owner;
    final Spring animator;
    final int position;

    PraiseScaleClickListener(BroadcastDetailActivity.CommentListAdapter owner, Spring animator, int position) {
        this.owner = owner;
        this.animator = animator;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        animator.setCurrentValue(1.5);
        animator.setEndValue(0.95);
        if (owner.itemListener != null) {
            owner.itemListener.onPraiseClick(position);
        }
    }
}
