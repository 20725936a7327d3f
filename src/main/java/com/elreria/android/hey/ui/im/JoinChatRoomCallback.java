/*
 * Logs the result of joining a chat room for the conversation's target id. On failure it also logs
 * the error code and shows the chat-room join failure warning on the fragment.
 */
package com.elreria.android.hey.ui.im;

import com.elreria.android.hey.R;

import io.rong.common.RLog;
import io.rong.imlib.RongIMClient;

class JoinChatRoomCallback extends RongIMClient.OperationCallback {

    final ConversationFragment fragment;

    JoinChatRoomCallback(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        RLog.i("ConversationFragment", "joinChatRoom onSuccess : " + fragment.targetId);
    }

    @Override
    public void onError(RongIMClient.ErrorCode e) {
        RLog.e("ConversationFragment", "joinChatRoom onError : " + e);
        fragment.showWarning(fragment.getString(R.string.rc_join_chatroom_failure));
    }
}
