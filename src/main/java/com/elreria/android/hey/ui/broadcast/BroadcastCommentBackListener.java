/*
 * Closes the comment screen on click: it first hides the soft keyboard attached to the input bar's
 * edit text, then calls finish() on the activity.
 */
package com.elreria.android.hey.ui.broadcast;

import android.view.View;

import com.elreria.android.hey.util.SoftInputUtils;

class BroadcastCommentBackListener implements View.OnClickListener {
    final BroadcastCommentActivity activity;

    BroadcastCommentBackListener(BroadcastCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SoftInputUtils.hideSoftInput(activity.inputBar.editText, activity);
        activity.finish();
    }
}
