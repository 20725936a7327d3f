package com.elreria.android.hey.ui.broadcast;

import android.view.View;

/**
 * Calls a(1.5) and b(0.95) on the animator, then reports a praise for the stored position if the
 * owner has a listener.
 */
class PraiseScaleClickListener implements View.OnClickListener {
    final BroadcastDetailActivity.CommentListAdapter owner;
    final com.a.a.g animator;
    final int position;

    PraiseScaleClickListener(BroadcastDetailActivity.CommentListAdapter owner, com.a.a.g animator, int position) {
        this.owner = owner;
        this.animator = animator;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        animator.a(1.5);
        animator.b(0.95);
        if (owner.itemListener != null) {
            owner.itemListener.onPraiseClick(position);
        }
    }
}
