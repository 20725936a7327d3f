/*
 * Handles the server's answer to a token login started from UploadProfileActivity. On acceptance
 * it registers the IM listeners, starts the BLE broadcast and opens HomeActivity. On failure it
 * shows a toast saying the server connection failed and asking the user to log in again, then
 * reopens LoginActivity.
 */
package com.elreria.android.hey.ui.login;

import com.elreria.android.hey.RongImManager;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.logic.broadcast.BleAdvertiser;
import com.elreria.android.hey.logic.callback.TokenCallback;
import com.elreria.android.hey.ui.home.HomeActivity;
import com.elreria.android.hey.util.ToastUtil;

class ServerLoginCallback implements TokenCallback {
    final UploadProfileActivity activity;

    ServerLoginCallback(UploadProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTokenAccepted() {
        RongImManager.getInstance().registerListeners();
        // The cast assumes the message service is a BleAdvertiser; any other type throws
        // ClassCastException here.
        BleAdvertiser bleAdvertiser = (BleAdvertiser) ServiceLocator.getMessageService();
        bleAdvertiser.startBroadcast();
        activity.openActivity(HomeActivity.class);
    }

    @Override
    public void onFailure(String errorMsg) {
        ToastUtil.showToast("连接服务器失败，请重新登录!");
        activity.openActivity(LoginActivity.class);
    }
}
