/*
 * Saves the adapter's current photo descriptions into photoExtras, then opens the image chooser
 * seeded with the current paths. Afterwards it resets the upload-running tag to false and drops
 * the fragment's path list.
 */
package com.elreria.android.hey.ui.profile;

import android.view.View;

import com.elreria.android.hey.view.multichosen.ChooseImageManager;

class ChooseImagesClickListener implements View.OnClickListener {

    final ProfileFragment fragment;

    ChooseImagesClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.photoAdapter != null) {
            fragment.photoExtras = fragment.photoAdapter.getDescriptions();
        }
        ChooseImageManager.launch(fragment.getActivity(), 0, true, 5, fragment.photoPaths);
        fragment.photoUploadLayout.setTag(false);
        fragment.photoPaths = null;
    }

}
