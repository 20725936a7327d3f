/*
 * Result callback for the moments share. Completion and failure show toasts, the failure toast
 * including the error message, and cancellation is ignored.
 */
package com.elreria.android.hey.ui.broadcast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.elreria.android.hey.util.ToastUtil;

import java.util.HashMap;

class MomentShareListener implements PlatformActionListener {
    final BroadcastListFragment owner;

    MomentShareListener(BroadcastListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(Platform platform, int i) {
    }

    @Override
    public void onComplete(Platform platform, int i,
                           HashMap<String, Object> hashMap) {
        ToastUtil.showToast("朋友圈分享成功");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // A null message is appended as the text null by string concatenation.
        ToastUtil.showToast("朋友圈分享失败 " + throwable.getMessage());
    }
}
