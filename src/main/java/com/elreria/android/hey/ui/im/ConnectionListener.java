/*
 * Token callback for ConversionActivity's IM connection. Once the token is accepted it builds the
 * activity's views; on failure it shows a connection-failed toast and logs, and the views stay
 * unbuilt.
 */
package com.elreria.android.hey.ui.im;

import android.util.Log;

import com.elreria.android.hey.logic.callback.TokenCallback;
import com.elreria.android.hey.util.ToastUtil;

class ConnectionListener implements TokenCallback{
    final ConversionActivity activity;

    ConnectionListener(ConversionActivity conversionActivity) {
        activity = conversionActivity;
    }

    @Override
    public void onTokenAccepted() {
        activity.initViews();
    }

    @Override
    public void onFailure(String errorMsg) {
        ToastUtil.showToast("与服务器连接失败!");
        Log.i("--------D", "onConnectFailed");
    }
}
