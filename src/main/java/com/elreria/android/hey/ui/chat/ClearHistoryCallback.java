/*
 * Reports the result of clearing a conversation's messages with a toast. The text comes from
 * string resources read through the host's activity, and the Boolean result is never checked.
 */
package com.elreria.android.hey.ui.chat;

import com.elreria.android.hey.R;
import com.elreria.android.hey.util.ToastUtil;

import io.rong.imlib.RongIMClient;

class ClearHistoryCallback extends RongIMClient.ResultCallback<Boolean> {
    final ClearHistoryDialogListener host;
    ClearHistoryCallback(ClearHistoryDialogListener host){
        this.host = host;
    }
    @Override
    public void onSuccess(Boolean aBoolean) {
        onClearSuccess(aBoolean);
    }
    /**
     * onSuccess passes its result here, so a subclass can override this to react to a successful
     * clear in another way.
     */
    public void onClearSuccess(Boolean aBoolean){
        ToastUtil.showToast(host.activity.getString(R.string.rc_setting_clear_msg_success));
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        ToastUtil.showToast(host.activity.getString(R.string.rc_setting_clear_msg_fail));
    }
}
