/*
 * Handles a report submission. Success shows a fixed message, closes the dialog and finishes the
 * screen. Failure shows the returned message and closes only the dialog, so the report screen
 * stays open.
 */
package com.elreria.android.hey.ui.broadcast;

import com.elreria.android.hey.logic.request.SimpleCallback;
import com.elreria.android.hey.util.ToastUtil;

class ReportCallback implements SimpleCallback {
    final ReportActivity activity;

    ReportCallback(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        ToastUtil.showToast("举报成功");
        activity.dismissProgressDialog();
        activity.finish();
    }

    @Override
    public void onError(String message) {
        ToastUtil.showToast(message);
        activity.dismissProgressDialog();
    }
}
