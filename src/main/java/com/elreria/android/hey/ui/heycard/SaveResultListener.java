/*
 * Callback passed to the GPUImageView's a method; when it reports a file path, the owning camera
 * activity finishes with that photo.
 */
package com.elreria.android.hey.ui.heycard;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

class SaveResultListener implements GPUImageView.c {
    final PictureSaveCallback pictureCallback;
    SaveResultListener(PictureSaveCallback pictureSaveCallback){
        pictureCallback = pictureSaveCallback;
    }


    @Override
    public void a(String filePath) {
        pictureCallback.activity.finishWithPhoto(filePath);
    }
}
