/*
 * Handles taps on a friend request's swipe menu by asking for confirmation in a dialog first.
 * Index 0 leads to RefuseBlacklistClickListener and index 1 to DeleteFriendClickListener, matching
 * the item order in MessageMenuCreator; any other index does nothing. The blacklist path answers
 * the pending request rather than unfriending the user.
 */
package com.elreria.android.hey.ui.im;

import com.elreria.android.hey.R;
import com.elreria.android.hey.modle.HeyUserInfo;
import com.elreria.android.hey.ui.dialog.NiceDialog;
import com.elreria.android.hey.view.swipelistview.SwipeMenu;
import com.elreria.android.hey.view.swipelistview.SwipeMenuListView;

/**
 * swipe menu item clicked
 */
class MessageMenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {

    final FriendRequestListFragment fragment;

    MessageMenuItemClickListener(FriendRequestListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        // The position indexes the fragment's users list, the same list the request adapter shows.
        HeyUserInfo user = fragment.users.get(position);
        switch (index) {
            case 0:
                NiceDialog dialog0 = new NiceDialog(fragment.getActivity(), R.style.PickPhotoDialogStyle);
                dialog0.setTitleText("您确定要拉黑 " + user.getNickname() + " 吗？");
                dialog0.setMessageText("");
                dialog0.setType(2);
                dialog0.setIconResId(R.drawable.dialog_error_bg);
                dialog0.setOkButton("确定", new RefuseBlacklistClickListener(this, user));
                dialog0.setCancelButton("取消", null);
                dialog0.show();
                break;
            case 1:
                NiceDialog dialog1 = new NiceDialog(fragment.getActivity(), R.style.PickPhotoDialogStyle);
                dialog1.setTitleText("您确定要删除 " + user.getNickname() + " 吗？");
                dialog1.setMessageText("");
                dialog1.setType(2);
                dialog1.setIconResId(R.drawable.dialog_error_bg);
                // DeleteFriendClickListener receives this object and the user, just as the
                // blacklist listener does.
                dialog1.setOkButton("确定", new DeleteFriendClickListener(this, user));
                dialog1.setCancelButton("取消", null);
                dialog1.show();
                break;
        }
        return false;
    }


}
