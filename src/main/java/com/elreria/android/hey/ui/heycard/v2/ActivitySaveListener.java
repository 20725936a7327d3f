/*
 * Forwards the path string passed to its a method straight to
 * HeyCardActivity.handleCaptureSuccess, leaving the activity's capturing flag untouched.
 */
package com.elreria.android.hey.ui.heycard.v2;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

class ActivitySaveListener implements GPUImageView.c
{
    final HeyCardActivity activity;

    ActivitySaveListener(HeyCardActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void a(String path)
    {
        activity.handleCaptureSuccess(path);
    }
}
