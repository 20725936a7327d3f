/*
 * Handles taps on a friend row's swipe menu by asking for confirmation in a dialog before acting.
 * Index 0 leads to BlacklistConfirmListener and index 1 to DeleteConfirmListener, matching the
 * order in which FriendMenuCreator adds the items; any other index does nothing. The confirm
 * listeners reach the fragment through this object's fragment field.
 */
package com.elreria.android.hey.ui.im;

import com.elreria.android.hey.R;
import com.elreria.android.hey.modle.HeyUserInfo;
import com.elreria.android.hey.ui.dialog.NiceDialog;
import com.elreria.android.hey.view.swipelistview.SwipeMenu;
import com.elreria.android.hey.view.swipelistview.SwipeMenuListView;

/**
 * Menu item clicked
 */
class FriendMenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {

    final FriendListFragment fragment;

    FriendMenuItemClickListener(FriendListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        // The position indexes the fragment's users list directly, the same list the adapter
        // shows.
        HeyUserInfo user = fragment.users.get(position);
        switch (index) {
            case 0:
                NiceDialog dialog0 = new NiceDialog(fragment.getActivity(), R.style.PickPhotoDialogStyle);
                dialog0.setTitleText("您确定要拉黑 " + user.getNickname() + " 吗？");
                dialog0.setMessageText("");
                dialog0.setType(2);
                dialog0.setIconResId(R.drawable.dialog_error_bg);
                // Nothing is sent until the user presses OK; this listener only carries the user
                // and this parent.
                dialog0.setOkButton("确定", new BlacklistConfirmListener(this, user));
                dialog0.setCancelButton("取消", null);
                dialog0.show();
                break;
            case 1:
                NiceDialog dialog1 = new NiceDialog(fragment.getActivity(), R.style.PickPhotoDialogStyle);
                dialog1.setTitleText("您确定要删除 " + user.getNickname() + " 吗？");
                dialog1.setMessageText("");
                dialog1.setType(2);
                dialog1.setIconResId(R.drawable.dialog_error_bg);
                dialog1.setOkButton("确定", new DeleteConfirmListener(this, user));
                dialog1.setCancelButton("取消", null);
                dialog1.show();
                break;
        }
        return false;
    }
}
