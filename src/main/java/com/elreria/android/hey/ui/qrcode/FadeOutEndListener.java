/*
 * Animation listener for the guide's fade-out that sets the guide layout to GONE once the fade
 * ends, since an alpha view animation by itself does not change the view's visibility.
 */
package com.elreria.android.hey.ui.qrcode;

import android.view.View;
import android.view.animation.Animation;

import com.elreria.android.hey.R;

class FadeOutEndListener implements Animation.AnimationListener {
    final ColorPickDialog dialog;

    FadeOutEndListener(ColorPickDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        dialog.findViewById(R.id.guide_layout).setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
