/*
 * Follows the same flow as the alternate capture listener but records upload mode 1, then blurs
 * the decor view from the fragment's visible top and sets the bitmap as the dialog background.
 */
package com.elreria.android.hey.ui.profile;

import android.graphics.Bitmap;
import android.view.View;

import com.elreria.android.hey.util.BlurHelper;

class CaptureFullClickListener implements View.OnClickListener {

    final ProfileFragment fragment;

    CaptureFullClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.setUploadMode(1);
        Bitmap bitmap = BlurHelper.blurViewFromOffset(
                fragment.getActivity().getWindow().getDecorView(),
                fragment.getVisibleTop());
        fragment.setDialogBackground(bitmap);
    }
}
