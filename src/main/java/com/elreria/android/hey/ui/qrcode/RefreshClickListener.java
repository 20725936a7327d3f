/*
 * Click listener that opens the activity's color dialog by calling showColorDialog on it.
 */
package com.elreria.android.hey.ui.qrcode;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final SelfQrCodeActivity activity;

    RefreshClickListener(SelfQrCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showColorDialog();
    }
}
