/*
 * Operation callback tied to a QuitChatRoomRunnable; success and error both return without any
 * action.
 */
package com.elreria.android.hey.ui.im;

import io.rong.imlib.RongIMClient;

/**
 * 静默操作回调类
 */
class SilentOperationCallback extends RongIMClient.OperationCallback {
    final QuitChatRoomRunnable owner;

    SilentOperationCallback(QuitChatRoomRunnable quitChatRoomRunnable) {
        owner = quitChatRoomRunnable;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {

    }
}
