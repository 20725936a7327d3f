/*
 * Handler for the watermark screen; handleMessage adds nothing to the default, so posted Runnables
 * run on the thread whose Looper it was created on.
 */
package com.elreria.android.hey.ui.heycard;

import android.os.Handler;
import android.os.Message;

class WaterMarkHandler extends Handler {
    final HeyWaterMarkActivity activity;

    WaterMarkHandler(HeyWaterMarkActivity activity){
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
