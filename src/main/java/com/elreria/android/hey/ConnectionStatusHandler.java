/*
 * Handler owned by a RongImManager that reacts to connection-status messages: when the message
 * code is the kicked-offline-by-another-client status, it shows the owner's notice toast and logs
 * out through the auth service.
 */
package com.elreria.android.hey;

import android.os.Handler;
import android.os.Message;

import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.util.ToastUtil;

import io.rong.imlib.RongIMClient;

class ConnectionStatusHandler extends Handler {
    final RongImManager owner;

    ConnectionStatusHandler(RongImManager owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // This status is the only one handled; any other message.what passes through with no
        // effect beyond the base call.
        if (RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT.getValue() == message.what) {
            ToastUtil.showToast(this.owner.context.getString(R.string.rc_notice_tick));
            ServiceLocator.getAuthService().logout(true);
        }
    }
}
