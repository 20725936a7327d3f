/*
 * Click handler for the reply icon: it restarts the shared Spring from 1.2 toward 0.95, as the
 * like handler does, and then focuses the input bar's text field and opens the soft keyboard on
 * it.
 */
package com.elreria.android.hey.ui.broadcast;

import android.view.View;

import com.elreria.android.hey.util.SoftInputUtils;
import com.facebook.rebound.Spring;

/**
 * 回复图标被点击
 *
 */
class CommentReplyClickListener implements View.OnClickListener {

    final BroadcastCommentActivity.CommentAdapter adapter;
    final Spring animator;

    CommentReplyClickListener(BroadcastCommentActivity.CommentAdapter adapter, Spring animator) {
        this.adapter = adapter;
        this.animator = animator;
    }

    @Override
    public void onClick(View v) {
        animator.setCurrentValue(1.2);
        animator.setEndValue(0.95);

        adapter.activity.inputBar.editText.requestFocus();
        SoftInputUtils.showSoftInput(adapter.activity.inputBar.editText, adapter.activity);
    }
}
