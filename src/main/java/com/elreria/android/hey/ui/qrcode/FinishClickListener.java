/*
 * Click listener that closes the given SelfQrCodeActivity by calling finish on it, whichever view
 * it is attached to.
 */
package com.elreria.android.hey.ui.qrcode;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final SelfQrCodeActivity activity;

    FinishClickListener(SelfQrCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
