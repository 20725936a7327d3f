/*
 * Autofocus callback passed to Camera.autoFocus by the tap-to-focus listener; it keeps that
 * listener but ignores the focus result.
 */
package com.elreria.android.hey.ui.heycard;

import android.hardware.Camera;

class AutoFocusListener implements Camera.AutoFocusCallback{

    final FocusClickListener clickListener;
    AutoFocusListener(FocusClickListener focusClickListener){
        clickListener=focusClickListener;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
    }
}
