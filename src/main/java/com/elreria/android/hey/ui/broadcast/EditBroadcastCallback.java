/*
 * Handles the result of an edit request from the send screen. On success it clears the upload
 * flag, shows a confirmation toast and closes the screen with RESULT_OK, attaching the returned
 * broadcast. On error it shows the message, hides the dialog and leaves the screen open.
 */
package com.elreria.android.hey.ui.broadcast;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elreria.android.hey.logic.request.DeleteCallback;
import com.elreria.android.hey.modle.HeyBroadcastInfo;
import com.elreria.android.hey.util.ToastUtil;

class EditBroadcastCallback implements DeleteCallback {
    final SendBroadcastActivity activity;

    EditBroadcastCallback(SendBroadcastActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HeyBroadcastInfo broadcastInfo) {

        // The flag is reset before the finishing check, so it is cleared even when the screen is
        // already closing.
        activity.uploading = false;
        if (!activity.isFinishing()) {
            ToastUtil.showToast("编辑成功");
            activity.dismissProgressDialog();
            // The intent stays null when no broadcast is returned, so the caller gets RESULT_OK
            // with no extras.
            Intent intent = null;
            if (broadcastInfo != null) {
                intent = new Intent();

                Bundle bundle = new Bundle();
                bundle.putSerializable("broadcast", broadcastInfo);

                intent.putExtras(bundle);
            }
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    @Override
    public void onError(String message) {
        // A null message falls back to a fixed failure text.
        ToastUtil.showToast(message == null ? "失败" : message);
        activity.dismissProgressDialog();
        activity.uploading = false;
    }
}
