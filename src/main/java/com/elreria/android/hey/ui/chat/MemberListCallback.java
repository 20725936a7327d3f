/*
 * Applies the loaded member records to the detail activity, which it reaches through the
 * DiscussionInfoCallback that created it. On both success and error it hides the empty tip and
 * shows the member list. It then either replaces the contents of the shared members list and
 * refreshes the adapter, or shows the error text in a toast.
 */
package com.elreria.android.hey.ui.chat;

import android.view.View;

import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.request.UserListCallback;
import com.elreria.android.hey.modle.HeyUserInfo;
import com.elreria.android.hey.util.ToastUtil;

import java.util.ArrayList;

class MemberListCallback implements UserListCallback {
    final DiscussionInfoCallback infoCallback;
    MemberListCallback(DiscussionInfoCallback callback){
        infoCallback = callback;
    }

    @Override
    public void onSuccess(ArrayList<HeyUserInfo> members) {
        infoCallback.activity.findViewById(R.id.none_tip).setVisibility(View.GONE);
        infoCallback.activity.memberListView.setVisibility(View.VISIBLE);
        // A null result keeps the earlier members but still shows the list.
        if(members != null){
            infoCallback.activity.members.clear();
            infoCallback.activity.members.addAll(members);
            infoCallback.activity.memberAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String error) {
        infoCallback.activity.findViewById(R.id.none_tip).setVisibility(View.GONE);
        infoCallback.activity.memberListView.setVisibility(View.VISIBLE);
        ToastUtil.showToast(error);
    }
}
