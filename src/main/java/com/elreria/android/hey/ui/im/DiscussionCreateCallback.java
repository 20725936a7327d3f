/*
 * Receives the result of creating a RongIM discussion and, on success, opens the discussion chat
 * under the title given at construction and records a create_group analytics event.
 */
package com.elreria.android.hey.ui.im;

import com.elreria.android.hey.util.AnalyticsUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * The callback for discussion create.
 */
class DiscussionCreateCallback extends RongIMClient.CreateDiscussionCallback {

    final ConversationListFragment fragment;
    final String title;

    DiscussionCreateCallback(ConversationListFragment fragment, String title) {
        this.fragment = fragment;
        this.title = title;
    }

    @Override
    public void onSuccess(String s) {
        // The string RongIMClient passes on success is the new discussion's id.
        openDiscussion(s);
    }

    public void openDiscussion(String discussionId) {
        RongIM.getInstance().startDiscussionChat(fragment.getActivity(), discussionId, title);
        AnalyticsUtils.initTracking(fragment.getActivity(), "create_group");
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {

    }
}
