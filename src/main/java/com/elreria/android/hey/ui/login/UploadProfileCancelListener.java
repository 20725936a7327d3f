/*
 * Dialog button listener tied to an UploadProfileActivity; its click handler does nothing, so a
 * click only has the dialog's own effect.
 */
package com.elreria.android.hey.ui.login;

import android.content.DialogInterface;

class UploadProfileCancelListener implements DialogInterface.OnClickListener {
    final UploadProfileActivity activity;

    UploadProfileCancelListener(UploadProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
