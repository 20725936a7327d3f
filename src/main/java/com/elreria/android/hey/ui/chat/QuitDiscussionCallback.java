/*
 * After leaving the discussion succeeds, removes its local conversation and starts the home
 * activity with GOTO_CHAT set to true. A failure only shows the error code in a toast.
 */
package com.elreria.android.hey.ui.chat;

import android.content.Intent;

import com.elreria.android.hey.ui.home.HomeActivity;
import com.elreria.android.hey.util.ToastUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

class QuitDiscussionCallback extends RongIMClient.OperationCallback {
    final QuitDialogListener listener;
    QuitDiscussionCallback(QuitDialogListener listener){
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        // The activity is reached through the dialog listener, so discussionId is read when the
        // quit finishes, not when it was requested.
        RongIM.getInstance().getRongIMClient().removeConversation(Conversation.ConversationType.DISCUSSION, listener.activity.discussionId);
        Intent intent = new Intent();
        intent.setClass(listener.activity, HomeActivity.class);
        intent.putExtra("GOTO_CHAT",true);
        listener.activity.startActivity(intent);
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        ToastUtil.showToast("退出失败，错误代码： "+errorCode);
    }
}
