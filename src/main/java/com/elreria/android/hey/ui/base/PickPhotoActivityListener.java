/*
 * Relays camera and gallery taps from a pick-photo dialog to the activity that created it: each
 * tap starts the matching capture or pick on the activity, then dismisses that same dialog.
 */
package com.elreria.android.hey.ui.base;

class PickPhotoActivityListener implements PickPhotoDialog.OnPickPhotoListener {

    final PickPhotoBaseAppActivity activity;

    final PickPhotoDialog dialog;

    PickPhotoActivityListener(PickPhotoBaseAppActivity activity, PickPhotoDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override public void onCameraClick() {
        activity.takePhoto();
        dialog.dismiss();
    }

    @Override public void onGalleryClick() {
        activity.pickFromGallery();
        dialog.dismiss();
    }

}
