/*
 * Finishes removing one member from a discussion. On success it removes that member from the
 * activity's shared list, refreshes the adapter and, if the discussion has loaded, removes the
 * member's open id from its member id list. On error it shows the code in a toast.
 */
package com.elreria.android.hey.ui.chat;

import com.elreria.android.hey.modle.HeyUserInfo;
import com.elreria.android.hey.util.ToastUtil;

import io.rong.imlib.RongIMClient;

class RemoveMemberCallback extends RongIMClient.OperationCallback {

    final GroupDetailActivity activity;
    final HeyUserInfo member;
    RemoveMemberCallback(GroupDetailActivity activity, HeyUserInfo member){
        this.activity = activity;
        this.member = member;
    }

    @Override
    public void onSuccess() {
        ToastUtil.showToast("用户已被移除讨论组");
        // List.remove removes the first element that equals this member.
        activity.members.remove(member);
        activity.memberAdapter.notifyDataSetChanged();
        if(activity.discussion != null) {
            activity.discussion.getMemberIdList().remove(member.getOpen_id());
        }
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        ToastUtil.showToast("操作失败 " + errorCode);
    }
}
