/*
 * Reports a share result with a toast: success, or failure with the throwable's message appended
 * directly; a cancelled share shows nothing.
 */
package com.elreria.android.hey.ui.broadcast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.elreria.android.hey.util.ToastUtil;

import java.util.HashMap;

class ShareResultListener implements PlatformActionListener {
    final BroadcastDetailActivity activity;

    ShareResultListener(BroadcastDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        ToastUtil.showToast("分享成功");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // There is no space before the message, and a null message is appended as "null".
        ToastUtil.showToast("分享失败" + throwable.getMessage());
    }

    @Override
    public void onCancel(Platform platform, int i) {

    }
}
