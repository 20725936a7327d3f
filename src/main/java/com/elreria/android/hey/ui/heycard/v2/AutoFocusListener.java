/*
 * Autofocus callback that FocusClickListener hands to the camera; onAutoFocus has an empty body,
 * so the focus outcome reaches nothing else.
 */
package com.elreria.android.hey.ui.heycard.v2;

import android.hardware.Camera;

class AutoFocusListener implements Camera.AutoFocusCallback
{
    final FocusClickListener clickListener;

    AutoFocusListener(FocusClickListener clickListener)
    {
        this.clickListener = clickListener;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera)
    {
    }
}
