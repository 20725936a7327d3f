/*
 * Camera picture callback for HeyCardActivity. It writes the raw picture bytes to a new file from
 * StorageUtils.createImageFile. When the write succeeds, it calls the GPUImageView's a method with
 * the folder "GPUImage", a .jpg name built from the current millisecond count, and a
 * PhotoSavedListener.
 */
package com.elreria.android.hey.ui.heycard.v2;

import android.hardware.Camera;

import java.io.File;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

import com.android.dennis.util.StorageUtils;

class PictureSaveCallback implements Camera.PictureCallback
{
    final HeyCardActivity activity;
    final GPUImageView imageView;

    PictureSaveCallback(HeyCardActivity activity, GPUImageView imageView)
    {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera)
    {

        imageView.setDrawingCacheEnabled(true);
        File targetFile = StorageUtils.createImageFile();
        // Both failure branches show a toast and clear capturing right here; on success, capturing
        // stays set until PhotoSavedListener runs.
        if (targetFile == null)
        {
            activity.showToast("保存图片失败，请检查您的SD卡");
            activity.capturing = false;
        }
        else
        {
            if (StorageUtils.writeBytesToFile(data, targetFile))
            {
                imageView.setDrawingCacheEnabled(false);
                imageView.a("GPUImage", System.currentTimeMillis() + ".jpg", new PhotoSavedListener(this));
            }
            else
            {
                activity.showToast("保存图片失败，请检查您的SD卡");
                activity.capturing = false;
            }
        }

    }
}
