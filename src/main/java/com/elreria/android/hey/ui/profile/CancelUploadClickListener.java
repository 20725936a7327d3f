/*
 * Hides the ProfileFragment's upload panel and clears the photos picked for it.
 */
package com.elreria.android.hey.ui.profile;

import android.view.View;

/**
 * Closes the upload panel and drops the photos picked for it.
 */
class CancelUploadClickListener implements View.OnClickListener {

    final ProfileFragment fragment;

    CancelUploadClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.photoUploadLayout.setVisibility(View.GONE);
        // The tag marks the panel as closed; clearing the adapter and both lists keeps old picks
        // out of the next upload.
        fragment.photoUploadLayout.setTag(false);
        fragment.picList.setAdapter(null);
        fragment.photoPaths = null;
        fragment.photoExtras = null;
    }
}
