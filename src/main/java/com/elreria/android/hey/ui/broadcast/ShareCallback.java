/*
 * Reports a share's result with toasts: a success message on completion, a failure message
 * followed directly by the throwable's message on error, and nothing on cancel.
 */
package com.elreria.android.hey.ui.broadcast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.elreria.android.hey.util.ToastUtil;

import java.util.HashMap;

class ShareCallback implements PlatformActionListener {
    final UserBroadcastListFragment owner;

    ShareCallback(UserBroadcastListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
        ToastUtil.showToast("分享成功");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // A null getMessage() appears as "null" in the toast.
        ToastUtil.showToast("分享失败" + throwable.getMessage());
    }

    @Override
    public void onCancel(Platform platform, int i) {

    }
}
