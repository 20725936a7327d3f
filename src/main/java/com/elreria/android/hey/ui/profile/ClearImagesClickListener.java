/*
 * Reopens the image chooser with the current paths, then resets the upload-running tag, detaches
 * the photo list's adapter and drops the stored paths, so the picked set starts empty.
 */
package com.elreria.android.hey.ui.profile;

import android.view.View;

import com.elreria.android.hey.view.multichosen.ChooseImageManager;

class ClearImagesClickListener implements View.OnClickListener {

    final ProfileFragment fragment;

    ClearImagesClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ChooseImageManager.launch(fragment.getActivity(), 0, true, 5, fragment.photoPaths);
        fragment.photoUploadLayout.setTag(false);
        fragment.picList.setAdapter(null);
        fragment.photoPaths = null;
    }

}
