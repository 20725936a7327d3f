/*
 * Positions ViewPager pages according to their offset. A page at or left of centre stays at full
 * size and opacity and moves with the pager. A page to the right is held in place against the
 * slide and fades and shrinks the further it is from centre. Pages a full width or more away are
 * hidden.
 */
package com.elreria.android.hey.view.galleryview.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * The page leaving the screen fades and shrinks a little as the next one slides over it.
 */
public class PhotoPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        if (position <= -1 || position >= 1) {
            page.setAlpha(0f);
        } else if (position <= 0) {
            page.setAlpha(1f);
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        } else {
            page.setAlpha(1 - position);
            // Cancels the pager's own offset, so this page stays put while the other one moves
            // over it.
            page.setTranslationX(page.getWidth() * -position);
            // Scale runs from 1 at position 0 to 0.85 at position 1; for example, 0.5 gives 0.85 +
            // 0.15 × 0.5 = 0.925.
            float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
