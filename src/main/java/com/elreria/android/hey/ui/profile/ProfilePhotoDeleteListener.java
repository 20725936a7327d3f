/*
 * Handles the result of deleting one photo for a ProfilePhotoFragment. On success it removes that
 * photo from the fragment's list, decrements maxCount and refreshes the adapter, but only when
 * both the list and the adapter exist. The progress dialog is dismissed on success and on error.
 */
package com.elreria.android.hey.ui.profile;

import com.elreria.android.hey.logic.request.DeletePhotoCallback;
import com.elreria.android.hey.modle.HeyPhotoInfo;
import com.elreria.android.hey.util.ToastUtil;

class ProfilePhotoDeleteListener implements DeletePhotoCallback {

    final ProfilePhotoFragment owner;
    final HeyPhotoInfo photo;

    ProfilePhotoDeleteListener(ProfilePhotoFragment owner, HeyPhotoInfo photo) {
        this.owner = owner;
        this.photo = photo;
    }

    @Override
    public void onComplete() {
        ToastUtil.showToast("照片已删除!");
        if (owner.photos != null && owner.adapter != null) {
            // The list removes the photo by the list's own equality, so this is the same instance
            // passed to the constructor or one equal to it.
            owner.photos.remove(this.photo);
            owner.maxCount--;
            owner.adapter.notifyDataSetChanged();
        }
        owner.dismissProgressDialog();
    }

    @Override
    public void onError(String msg) {
        ToastUtil.showToast("errMsg=" + msg);
        owner.dismissProgressDialog();
    }
}
