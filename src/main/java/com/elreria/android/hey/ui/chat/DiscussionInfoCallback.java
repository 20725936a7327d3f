/*
 * Fills the group detail activity once the discussion has loaded. It stores the discussion, shows
 * its name, records whether the current user created it, sets up the member adapter, then asks for
 * the members' user records, which MemberListCallback applies. If the user is no longer in the
 * discussion, it removes the local conversation.
 */
package com.elreria.android.hey.ui.chat;

import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.util.ToastUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;

import java.util.List;

class DiscussionInfoCallback extends RongIMClient.ResultCallback<Discussion> {
    final GroupDetailActivity activity;
    DiscussionInfoCallback(GroupDetailActivity activity){
        this.activity = activity;
    }
    @Override
    public void onSuccess(Discussion discussion) {
        onDiscussionLoaded(discussion);
    }
    public void onDiscussionLoaded(Discussion discussion){
        activity.discussion = discussion;
        //显示讨论组名称
        activity.groupNameView.setText(discussion.getName());

        List<String> members = discussion.getMemberIdList();
        // This is true only when the creator id matches the signed-in user's open id, and the same
        // flag then turns on the adapter's admin mode.
        activity.muted = discussion.getCreatorId().equals(ServiceLocator.getUserInfoService().getUserInfo().getOpen_id());
        activity.memberAdapter.setAdmin(activity.muted); //设置管理员状态
        activity.memberAdapter.setCreatorOpenId(discussion.getCreatorId());//设置讨论组创建者的openId
        // Admin state and creator are set before the members arrive because getView reads both
        // when MemberListCallback refreshes the list.
        ServiceLocator.getUserInfoService().loadUsersByIds(members, new MemberListCallback(this));
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        // All other error codes are ignored.
        if(errorCode.equals(RongIMClient.ErrorCode.NOT_IN_DISCUSSION)) {
            activity.topBar.setTitleText("不在讨论组中");
            RongIM.getInstance().getRongIMClient().removeConversation(Conversation.ConversationType.DISCUSSION, activity.discussionId);
            ToastUtil.showToast("你已经被群主踢出该群");
        }
    }
}
