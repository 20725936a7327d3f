/*
 * Share result callback. Completion shows a success toast, failure shows a toast with the error
 * message appended, and cancellation does nothing.
 */
package com.elreria.android.hey.ui.broadcast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.elreria.android.hey.util.ToastUtil;

import java.util.HashMap;

class ShareListener implements PlatformActionListener {
    final BroadcastListFragment owner;

    ShareListener(BroadcastListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(Platform platform, int i) {
    }

    @Override
    public void onComplete(Platform platform, int i,
                           HashMap<String, Object> hashMap) {
        ToastUtil.showToast("分享成功");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // No separator is inserted before the message, unlike the moments share listener.
        ToastUtil.showToast("分享失败" + throwable.getMessage());
    }
}
