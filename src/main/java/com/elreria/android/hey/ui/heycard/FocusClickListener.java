package com.elreria.android.hey.ui.heycard;

import android.content.pm.PackageManager;
import android.view.View;

/**
 * Handles taps on the camera preview by asking the camera to autofocus once.
 */
class FocusClickListener implements View.OnClickListener {

    final HeyCameraActivity activity;
    FocusClickListener(HeyCameraActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //获得手机是否有自动聚焦功能
        boolean isAutoFocus = activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS);
        // Focus is requested only when the device reports autofocus, a camera is open and
        // no gallery pick is pending; otherwise the tap is ignored.
        if (isAutoFocus && activity.cameraController != null && activity.cameraController.getCamera() != null && !activity.pickingFromGallery){
            activity.cameraController.getCamera().autoFocus(new AutoFocusListener(this));
        }
    }
}
