/*
 * Result listener for a share to the moments target: it toasts on success, toasts with the error
 * text on failure, and ignores a cancel.
 */
package com.elreria.android.hey.ui.broadcast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import com.elreria.android.hey.util.ToastUtil;

import java.util.HashMap;

class SelfBroadcastMomentsShareResultListener implements PlatformActionListener {
    final SelfBroadcastActivity activity;

    SelfBroadcastMomentsShareResultListener(SelfBroadcastActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        ToastUtil.showToast("朋友圈分享成功");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // The throwable's message is appended to the fixed prefix; a null message appears as the
        // text "null".
        ToastUtil.showToast("朋友圈分享失败 " + throwable.getMessage());
    }

    @Override
    public void onCancel(Platform platform, int i) {

    }
}
