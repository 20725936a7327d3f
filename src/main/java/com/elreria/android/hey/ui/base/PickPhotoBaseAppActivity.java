/*
 * Base activity that supplies the app's own pick-photo dialog to the pick-photo logic of its
 * parent class. It wires the dialog's taps back to itself through a listener and can put a bitmap
 * behind the dialog. It also notifies the app's message service from onStart and onStop.
 */
package com.elreria.android.hey.ui.base;

import android.app.Dialog;
import android.graphics.Bitmap;

import com.android.dennis.logic.BasePickPhotoActivity;
import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.ServiceLocator;

public abstract class PickPhotoBaseAppActivity extends BasePickPhotoActivity {

    @Override protected Dialog createPhotoDialog() {
        PickPhotoDialog dialog = new PickPhotoDialog(PickPhotoBaseAppActivity.this, R.style.PickPhotoDialogStyle);
        dialog.setListener(new PickPhotoActivityListener(PickPhotoBaseAppActivity.this, dialog));
        return dialog;
    }

    public void setDialogBackground(Bitmap bitmap) {
        // PickPhotoDialog ignores a bitmap until its onCreate has run, so the dialog is shown
        // through the parent before the background is set.
        super.showPhotoDialog();
        // getPhotoDialog returns a plain Dialog, so any dialog that is not a PickPhotoDialog is
        // skipped.
        if (getPhotoDialog() instanceof PickPhotoDialog) {
            PickPhotoDialog dialog = (PickPhotoDialog) getPhotoDialog();
            dialog.setDialogBackground(bitmap);
        }
    }

    @Override protected void onStart() {
        super.onStart();
        ServiceLocator.getMessageService().onAppStarted();
    }

    @Override protected void onStop() {
        super.onStop();
        ServiceLocator.getMessageService().onAppResumed();
    }

}
