/*
 * Completes a group-name change in AttributeModifyActivity: on success it returns the new name as
 * the "value" extra with RESULT_OK and closes the screen; on error it only hides the progress
 * dialog.
 */
package com.elreria.android.hey.ui.setting;

import android.app.Activity;
import android.content.Intent;

import com.elreria.android.hey.util.ToastUtil;

import io.rong.imlib.RongIMClient;

class GroupNameUpdateCallback extends RongIMClient.OperationCallback {

    final AttributeModifyActivity activity;
    final String value;

    GroupNameUpdateCallback(final AttributeModifyActivity attributeModifyActivity, final String value) {
        activity = attributeModifyActivity;
        // The name is captured at construction because the success callback receives no arguments.
        this.value = value;
    }

    @Override
    public void onSuccess() {
        ToastUtil.showToast("群组名称已更新");
        final Intent intent = new Intent();
        // "value" is also the key SettingFragment reads when handling request 1102.
        intent.putExtra("value", value);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.dismissProgressDialog();
        activity.finish();
    }

    @Override
    public void onError(final RongIMClient.ErrorCode errorCode) {
        activity.dismissProgressDialog();
    }
}
