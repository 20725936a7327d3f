/*
 * Starts uploading the chosen photos. It checks the network, refuses a second upload while the
 * layout tag is true and requires at least one photo. It then sets pendingCount, marks the upload
 * as running and starts UploadImageTask through TaskRunner.
 */
package com.elreria.android.hey.ui.profile;

import android.view.View;

import com.elreria.android.hey.util.CommonUtils;
import com.elreria.android.hey.util.TaskRunner;
import com.elreria.android.hey.util.ToastUtil;

class UploadClickListener implements View.OnClickListener {

    final ProfileFragment fragment;

    UploadClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!CommonUtils.isNetworkConnected(fragment.getActivity())) {
            ToastUtil.showToast("您的网络未连接，请先打开网络");
            return;
        }

        // The dialog is shown before the busy check; that branch returns without dismissing it,
        // while the no-photo branch dismisses it.
        fragment.showProgressDialog("正在上传...");
        if (fragment.photoUploadLayout.getTag() != null && (Boolean) fragment.photoUploadLayout.getTag()) {
            ToastUtil.showToast("正在上传，不要急..");
            return;
        }
        if (fragment.photoAdapter.getCount() <= 0) {
            ToastUtil.showToast("您还没有选择要上传的图片！");
            fragment.dismissProgressDialog();
            return;
        }
        // pendingCount is picList's adapter count minus one, so with 4 items it starts at 3.
        fragment.pendingCount = fragment.picList.getAdapter().getCount() - 1;
        fragment.photoUploadLayout.setTag(true);

        TaskRunner.start(new UploadImageTask(this));
    }

}
