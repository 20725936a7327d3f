package com.elreria.android.hey.ui.heycard;

import android.util.Log;

import com.android.dennis.util.BitmapFileWriter;
import com.android.dennis.util.StorageUtils;
import com.elreria.android.hey.util.CommonUtils;

import java.io.File;

/**
 * Renders the watermark layout to a PNG, then posts the share or failure step through the
 * activity's handler.
 */
class WaterMarkTask implements Runnable {
    final HeyWaterMarkActivity activity;
    WaterMarkTask(HeyWaterMarkActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        // The name is the current time in milliseconds under the "upload" cache path, for example
        // 1700000000000.png.
        final String imageFilePath = String.format("%s/%d.png", StorageUtils.getCachePath(activity.getApplicationContext(), "upload"), System.currentTimeMillis());
        File imageFile = new File(imageFilePath);
        // Creates the parent directory first so saveBitmap has somewhere to write.
        imageFile.getParentFile().mkdirs();
        boolean saved = BitmapFileWriter.saveBitmap(activity.compressBitmap(BitmapFileWriter.captureView(activity.watermarkLayout)), imageFile);
        // Sharing happens only after a successful save and with a network connection; offline, the
        // file is kept, a toast is shown and the screen is released for a retry.
        if (saved) {
            if (CommonUtils.isNetworkConnected(activity)) {
                Log.i("--filesize", (imageFile.length()/1024.0) + "K ，path" + imageFile.getAbsolutePath());
                activity.handler.post(new ShareTask(this, imageFilePath));
            }else{
                activity.handler.post(new WaterMarkFailTask(this, "您的网络不可用哦!"));
            }
        } else { // 回到主线程提示失败
            activity.handler.post(new WaterMarkFailTask(this, "添加水印失败"));

        }
    }
}
