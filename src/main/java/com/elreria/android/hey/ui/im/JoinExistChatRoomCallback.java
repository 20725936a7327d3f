/*
 * Handles the result of joining an existing chat room for the conversation's target id. Success is
 * only logged. An error is logged with its code and shown on the fragment as the join-failure
 * warning.
 */
package com.elreria.android.hey.ui.im;

import com.elreria.android.hey.R;

import io.rong.common.RLog;
import io.rong.imlib.RongIMClient;

class JoinExistChatRoomCallback extends RongIMClient.OperationCallback {

    final ConversationFragment fragment;

    JoinExistChatRoomCallback(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        RLog.i("ConversationFragment", "joinExistChatRoom onSuccess : " + fragment.targetId);
    }

    @Override
    public void onError(RongIMClient.ErrorCode e) {
        RLog.e("ConversationFragment", "joinExistChatRoom onError : " + e);
        fragment.showWarning(fragment.getString(R.string.rc_join_chatroom_failure));
    }
}
