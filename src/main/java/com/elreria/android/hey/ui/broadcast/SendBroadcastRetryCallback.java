/*
 * Handles the result of a retried publish. Success clears the upload flag, hides the dialog and
 * finishes the screen, returning the broadcast as the result when present. Failure shows a fixed
 * retry toast and leaves the screen open.
 */
package com.elreria.android.hey.ui.broadcast;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elreria.android.hey.logic.request.BroadcastCallback;
import com.elreria.android.hey.modle.HeyBroadcastInfo;
import com.elreria.android.hey.util.ToastUtil;

class SendBroadcastRetryCallback implements BroadcastCallback {
    final SendBroadcastActivity activity;

    SendBroadcastRetryCallback(SendBroadcastActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HeyBroadcastInfo broadcastInfo) {

        // The flag is reset first, so it is cleared even if the activity is already finishing.
        activity.uploading = false;
        if (!activity.isFinishing()) {
            activity.dismissProgressDialog();

            // Only a returned broadcast produces RESULT_OK; otherwise finish keeps the earlier
            // result, by default RESULT_CANCELED.
            if (broadcastInfo != null) {
                Intent intent = new Intent();

                Bundle bundle = new Bundle();
                bundle.putSerializable("broadcast", broadcastInfo);

                intent.putExtras(bundle);
                activity.setResult(Activity.RESULT_OK, intent);
            }

            activity.finish();
        }
    }

    @Override
    public void onError(String message) {
        // The server message is dropped in favour of a fixed toast.
        ToastUtil.showToast("操作失败,请重试!");
        activity.dismissProgressDialog();
        activity.uploading = false;
    }
}
