/*
 * Posted by ConversionActivity's handler after a TipEvent, this runnable builds and shows the
 * NiceDialog kicked notice, which has a title and an empty message. Its OK button goes to
 * ConfirmRemoveClickListener, which reads the activity from this runnable.
 */
package com.elreria.android.hey.ui.im;

import com.elreria.android.hey.R;
import com.elreria.android.hey.ui.dialog.NiceDialog;

class KickedDialogRunnable implements Runnable {
    final ConversionActivity activity;

    KickedDialogRunnable(ConversionActivity conversionActivity) {
        activity = conversionActivity;
    }

    @Override
    public void run() {
        NiceDialog builder = new NiceDialog(activity, R.style.PickPhotoDialogStyle);
        builder.setTitleText("您已经被群主踢出该群了");
        builder.setMessageText("");
        builder.setType(1);
        builder.setIconResId(R.drawable.dialog_edit_cacel_tip_bg);
        builder.setOkButton("确定", new ConfirmRemoveClickListener(this));
        builder.show();
    }
}
