/*
 * Handles the result of adding a member to a group. On success it shows a toast and finishes the
 * detail activity; on failure it only logs the error code.
 */
package com.elreria.android.hey.ui.chat;

import android.util.Log;

import com.elreria.android.hey.util.ToastUtil;

import io.rong.imlib.RongIMClient;

class AddMemberCallback extends RongIMClient.OperationCallback {
    final GroupDetailActivity activity;
    AddMemberCallback(GroupDetailActivity activity){
        this.activity = activity;
    }
    @Override
    public void onSuccess() {
        ToastUtil.showToast("添加成功");
        activity.finish();
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        Log.e("error", "添加用户到群组失败 errorCode="+errorCode);
    }
}
