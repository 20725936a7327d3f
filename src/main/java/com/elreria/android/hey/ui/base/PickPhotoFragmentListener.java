/*
 * Relays camera and gallery taps from a pick-photo dialog to its owning fragment, starting the
 * matching capture or pick there and then dismissing that dialog.
 */
package com.elreria.android.hey.ui.base;

class PickPhotoFragmentListener implements PickPhotoDialog.OnPickPhotoListener {

    final PickPhotoBaseFragment fragment;

    final PickPhotoDialog dialog;

    PickPhotoFragmentListener(PickPhotoBaseFragment fragment, PickPhotoDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override public void onCameraClick() {
        fragment.takePhoto();
        dialog.dismiss();
    }

    @Override public void onGalleryClick() {
        fragment.pickFromGallery();
        dialog.dismiss();
    }

}
