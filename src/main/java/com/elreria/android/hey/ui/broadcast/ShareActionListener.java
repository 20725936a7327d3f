/*
 * Reports the result of a share with toasts. Success shows a fixed message, failure appends the
 * throwable's message to a failure text, and cancel does nothing. The activity reference is stored
 * but not used in these callbacks.
 */
package com.elreria.android.hey.ui.broadcast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.elreria.android.hey.util.ToastUtil;

import java.util.HashMap;

class ShareActionListener implements PlatformActionListener {

    final BroadcastLocationActivity activity;


    ShareActionListener(BroadcastLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        ToastUtil.showToast("分享成功");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        ToastUtil.showToast("分享失败" + throwable.getMessage());
    }

    @Override
    public void onCancel(Platform platform, int i) {

    }
}
