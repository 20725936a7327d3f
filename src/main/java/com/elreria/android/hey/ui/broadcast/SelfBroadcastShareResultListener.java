/*
 * Result listener for a general share: it shows a success toast, shows a failure toast with the
 * error text appended, and does nothing on cancel.
 */
package com.elreria.android.hey.ui.broadcast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import com.elreria.android.hey.util.ToastUtil;

import java.util.HashMap;

class SelfBroadcastShareResultListener implements PlatformActionListener {
    final SelfBroadcastActivity activity;

    SelfBroadcastShareResultListener(SelfBroadcastActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        ToastUtil.showToast("分享成功");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // A null error message is appended as the text "null".
        ToastUtil.showToast("分享失败" + throwable.getMessage());
    }

    @Override
    public void onCancel(Platform platform, int i) {

    }
}
