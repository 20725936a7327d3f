/*
 * Receives the JPEG bytes from Camera.takePicture and writes them to a newly created image file.
 * If the file cannot be created or written, a toast is shown and nothing else happens. On success
 * it calls the camera view's a method with a folder name, a timestamped file name and a
 * SaveResultListener, whose callback finishes the activity with the reported path.
 */
package com.elreria.android.hey.ui.heycard;

import android.hardware.Camera;

import com.android.dennis.util.StorageUtils;

import java.io.File;

class PictureSaveCallback implements Camera.PictureCallback {
    final HeyCameraActivity activity;

    PictureSaveCallback(HeyCameraActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        activity.cameraView.setDrawingCacheEnabled(true);
        File imageFile = StorageUtils.createImageFile();
        if (imageFile == null) {
            activity.showToast("保存图片失败，请检查您的SD卡");
        } else {
            boolean saved = StorageUtils.writeBytesToFile(data, imageFile);
            if (!saved) {
                activity.showToast("保存图片失败，请检查您的SD卡");
            } else {
                activity.cameraView.setDrawingCacheEnabled(false);
                activity.cameraView.a("GPUImage", System.currentTimeMillis() + ".jpg",
                        new SaveResultListener(this));
            }
        }
    }
}
