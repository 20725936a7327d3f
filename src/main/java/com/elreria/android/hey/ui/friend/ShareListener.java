/*
 * Receives share results from the ShareSDK platform for AddFriendActivity. Cancel and success are
 * ignored, and only a failure shows a toast asking the user to try again.
 */
package com.elreria.android.hey.ui.friend;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.elreria.android.hey.util.ToastUtil;

import java.util.HashMap;

class ShareListener implements PlatformActionListener {
  final AddFriendActivity activity;

  ShareListener(AddFriendActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCancel(Platform platform, int action) {
  }

  @Override
  public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
  }

  /**
   * This toast is the only feedback the user gets from a share attempt.
   */
  @Override
  public void onError(Platform platform, int action, Throwable throwable) {
    ToastUtil.showToast("分享失败，再试试吧!");
  }
}
