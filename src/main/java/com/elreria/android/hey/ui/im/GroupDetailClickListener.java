/*
 * Group-detail button handler for discussion chats. Without a targetId it only shows a failure
 * toast; otherwise it starts GroupDetailActivity with the id in the "discussionId" extra.
 */
package com.elreria.android.hey.ui.im;

import android.content.Intent;
import android.view.View;

import com.elreria.android.hey.ui.chat.GroupDetailActivity;
import com.elreria.android.hey.util.ToastUtil;

class GroupDetailClickListener implements View.OnClickListener {
    final ConversionActivity activity;

    GroupDetailClickListener(ConversionActivity conversionActivity) {
        activity = conversionActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.targetId == null) {
            ToastUtil.showToast("获取群组信息失败!");
        } else {
            Intent intent = new Intent();
            intent.setClass(activity, GroupDetailActivity.class);
            intent.putExtra("discussionId", activity.targetId);
            activity.startActivity(intent);
        }
    }
}
