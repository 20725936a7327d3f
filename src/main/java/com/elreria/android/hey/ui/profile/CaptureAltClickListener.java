/*
 * Records upload mode 0, then blurs the window's decor view from the fragment's visible top offset
 * and hands the resulting bitmap to the fragment as its dialog background.
 */
package com.elreria.android.hey.ui.profile;

import android.graphics.Bitmap;
import android.view.View;

import com.elreria.android.hey.util.BlurHelper;

class CaptureAltClickListener implements View.OnClickListener {

    final ProfileFragment fragment;

    CaptureAltClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.setUploadMode(0);
        Bitmap bitmap = BlurHelper.blurViewFromOffset(
                fragment.getActivity().getWindow().getDecorView(),
                fragment.getVisibleTop());
        fragment.setDialogBackground(bitmap);
    }

}
