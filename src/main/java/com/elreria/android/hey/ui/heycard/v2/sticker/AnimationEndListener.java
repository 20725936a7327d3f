/*
 * Runs when the detail screen's loading background finishes sliding out: it removes that
 * background from layout with GONE and only then calls loadStickers, so no sticker request starts
 * before the animation ends.
 */
package com.elreria.android.hey.ui.heycard.v2.sticker;

import android.view.View;
import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener {
    final StickerDetailActivity activity;

    AnimationEndListener(StickerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.loadingBgLayout.setVisibility(View.GONE);
        activity.loadStickers();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
