/*
 * Handler that starts the guide's fade-out on any message, whatever its what value;
 * ColorAnimationTask sends one once movement stops.
 */
package com.elreria.android.hey.ui.qrcode;

import android.os.Handler;
import android.os.Message;

class RedrawHandler extends Handler {
    final ColorPickDialog dialog;

    RedrawHandler(ColorPickDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        dialog.hideGuide();
    }
}
