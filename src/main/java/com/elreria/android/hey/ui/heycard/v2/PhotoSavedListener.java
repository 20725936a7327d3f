/*
 * Completion handler that PictureSaveCallback passes to the view's a method; its own a method
 * forwards the path to handleCaptureSuccess and then clears capturing.
 */
package com.elreria.android.hey.ui.heycard.v2;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

class PhotoSavedListener implements GPUImageView.c
{
    final PictureSaveCallback pictureCallback;

    PhotoSavedListener(PictureSaveCallback pictureCallback)
    {
        this.pictureCallback = pictureCallback;
    }

    @Override
    public void a(String path)
    {
        pictureCallback.activity.handleCaptureSuccess(path);
        pictureCallback.activity.capturing = false;
    }
}
