/*
 * Reacts to the user card's slide menu. Cancelling, or picking an item while the fragment is
 * attached to a live activity, first puts the card back with restoreCard. The picked view's id
 * then decides the action: a private chat, the card conversation, a friend request or
 * FinderActivity with the user info. The friend request shows a progress dialog and hands its
 * result to a MenuFriendRequestCallback, which reaches the fragment through this listener's field.
 */
package com.elreria.android.hey.ui.discovery;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.util.CommonUtils;
import com.elreria.android.hey.util.ToastUtil;
import com.elreria.android.hey.view.SlideMenuView;

import io.rong.imkit.RongIM;

class FloatMenuItemListener implements SlideMenuView.SlideMenuListener {

    final UserCardFragment fragment;

    FloatMenuItemListener(UserCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        fragment.restoreCard();
    }

    @Override
    public void onItemSelected(View view) {
        // Stops when the fragment is detached, has no activity, or its activity is finishing; in
        // that case the card is not restored either.
        if (fragment.isDetached() || !(fragment.getActivity() != null && !fragment.getActivity().isFinishing())) {
            return;
        }
        fragment.restoreCard();

        switch (view.getId()) {
            case R.id.chatMenu:
                RongIM.getInstance().startPrivateChat(fragment.getActivity(), fragment.userInfo.getOpen_id(), fragment.userInfo.getNickname());
                break;
            case R.id.heycardMenu:
                ServiceLocator.getCardManager().openConversation(fragment.getActivity(), fragment.userInfo.getOpen_id());
                break;
            case R.id.addMenu:
                // Without a network only a toast is shown; no request or progress dialog starts.
                if (CommonUtils.isNetworkConnected(fragment.getActivity())) {
                    fragment.showProgressDialog("正在发送好友请求...");
                    ServiceLocator.getUserInfoService().addFriend(fragment.userInfo.getOpen_id(), new MenuFriendRequestCallback(this));
                } else {
                    ToastUtil.showToast("您的网络未连接，请先打开网络");
                }
                break;
            case R.id.findMenu:
                Intent intent = new Intent(fragment.getActivity(), FinderActivity.class);
                // UserCardFragment also stores this object in its arguments as a Parcelable, so
                // the cast holds; it travels under "EXTRA_DATA_OBJ".
                intent.putExtra("EXTRA_DATA_OBJ", (Parcelable) fragment.userInfo);
                fragment.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
