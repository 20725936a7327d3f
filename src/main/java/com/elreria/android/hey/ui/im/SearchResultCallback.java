/*
 * Applies user search results to the friends fragment's list, and hides the progress indicator
 * after both success and error.
 */
package com.elreria.android.hey.ui.im;

import com.elreria.android.hey.logic.request.SearchCallback;
import com.elreria.android.hey.modle.HeyUserInfo;
import com.elreria.android.hey.util.ToastUtil;

import java.util.List;

class SearchResultCallback implements SearchCallback {

    final AllFriendFragment owner;

    SearchResultCallback(AllFriendFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(List<HeyUserInfo> result) {
        // Results that arrive after the search text was cleared are dropped, so an emptied search
        // box does not refill the list. A null result leaves the list empty.
        if (owner.searchInput.getText().length() > 0) {
            owner.users.clear();
            if (result != null) {
                owner.users.addAll(result);
            }
            owner.adapter.notifyDataSetChanged();
        }
        owner.hideProgress();
    }

    @Override
    public void onError(String message) {
        ToastUtil.showToast(message);
        owner.hideProgress();
    }
}
