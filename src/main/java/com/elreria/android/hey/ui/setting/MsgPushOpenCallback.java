/*
 * Completion callback for the quiet-hours call made when push is switched on; success only writes
 * a log line.
 */
package com.elreria.android.hey.ui.setting;

import android.util.Log;

import io.rong.imlib.RongIMClient;

class MsgPushOpenCallback extends RongIMClient.OperationCallback {

    final MsgPushToggleListener toggleListener;

    MsgPushOpenCallback(final MsgPushToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    @Override
    public void onSuccess() {
        Log.i("-- open msg push", "on");
    }

    @Override
    public void onError(final RongIMClient.ErrorCode errorCode) {

    }

}
