/*
 * Result callback for ConversionActivity.syncDiscussion; a non-null Discussion sets the title bar
 * to its name.
 */
package com.elreria.android.hey.ui.im;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Discussion;

class DiscussionCallback extends RongIMClient.ResultCallback {
    final ConversionActivity activity;

    DiscussionCallback(ConversionActivity conversionActivity) {
        activity = conversionActivity;
    }

    @Override
    public void onSuccess(Object result) {
        setDiscussionName((Discussion)result);
    }

    public void setDiscussionName(Discussion discussion) {
        if (discussion != null) {
            activity.titleBar.setTitleText(discussion.getName());
        }
    }

    /**
     * Handles only NOT_IN_DISCUSSION, and only while the activity is not finishing: it shows a
     * not-in-group title and opens the kicked dialog. Other errors are ignored.
     */
    @Override
    public void onError(RongIMClient.ErrorCode e) {
        if (!activity.isFinishing() && e.equals(RongIMClient.ErrorCode.NOT_IN_DISCUSSION)) {
            activity.titleBar.setTitleText("不在讨论组中");
            activity.showKickedDialog();
        }
    }
}
