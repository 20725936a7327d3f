/*
 * Handler for the title bar's done button: it checks the network, refuses a second send while
 * activity.sending is true, then sets sending and starts captureAndUpload.
 */
package com.elreria.android.hey.ui.heycard.v2;

import android.view.View;

import com.elreria.android.hey.util.CommonUtils;
import com.elreria.android.hey.util.ToastUtil;

class SaveClickListener implements View.OnClickListener
{
    final HeyCardProcessActivity activity;

    SaveClickListener(HeyCardProcessActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {

        if (!CommonUtils.isNetworkConnected(activity))
        {
            ToastUtil.showToast("您的网络未连接，请先检查网络!");
            return;
        }

        if (activity.sending)
        {
            ToastUtil.showToast("正在发送，请稍候!");
            return;
        }

        // Set before the capture starts; onSuccess, onError or the offline branch of
        // handleUploadResult reset it.
        activity.sending = true;

        activity.stickerView.clearFocus();

        activity.captureAndUpload();
    }
}
