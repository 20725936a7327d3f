/*
 * Reports the outcome of a share to the Moments platform with toasts: a success message on
 * completion, a failure message with the throwable's message on error, and nothing on cancel.
 */
package com.elreria.android.hey.ui.broadcast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.elreria.android.hey.util.ToastUtil;

import java.util.HashMap;

class MomentsShareCallback implements PlatformActionListener {

    final UserBroadcastListFragment owner;

    MomentsShareCallback(UserBroadcastListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
        ToastUtil.showToast("朋友圈分享成功");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // When getMessage() returns null, string concatenation prints it as "null".
        ToastUtil.showToast("朋友圈分享失败 " + throwable.getMessage());
    }

    @Override
    public void onCancel(Platform platform, int i) {

    }
}
