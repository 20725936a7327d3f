/*
 * Click handler that asks HeyCardActivity's camera to autofocus when conditions allow.
 */
package com.elreria.android.hey.ui.heycard.v2;

import android.content.pm.PackageManager;
import android.view.View;

class FocusClickListener implements View.OnClickListener
{
    final HeyCardActivity activity;

    FocusClickListener(HeyCardActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {

        // Autofocus is requested only when the device reports the autofocus feature, a camera
        // controller and camera exist, and the finished flag is false; otherwise the click does
        // nothing.
        if (activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS)
                && activity.cameraController != null && activity.cameraController.getCamera() != null && !activity.finished)
        {

            activity.cameraController.getCamera().autoFocus(new AutoFocusListener(this));
        }

    }
}
