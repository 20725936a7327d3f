package com.elreria.android.hey.ui.broadcast;

import android.view.View;

import com.elreria.android.hey.util.SoftInputUtils;

/**
 * 回复图标被点击
 *
 */
class CommentReplyClickListener implements View.OnClickListener {

    final BroadcastCommentActivity.CommentAdapter holder;
    final com.a.a.g animator;

    CommentReplyClickListener(BroadcastCommentActivity.CommentAdapter holder, com.a.a.g animator) {
        this.holder = holder;
        this.animator = animator;
    }

    @Override
    public void onClick(View v) {
        animator.a(1.2);
        animator.b(0.95);

        // Focus goes to the input before the soft keyboard is shown, so typed text lands in the
        // reply box.
        holder.activity.inputBar.editText.requestFocus();
        SoftInputUtils.showSoftInput(holder.activity.inputBar.editText, holder.activity);
    }
}
