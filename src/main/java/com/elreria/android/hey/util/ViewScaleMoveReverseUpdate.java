/*
 * Spring listener that drives scale and offset from one spring value. Scale equals the value. The
 * same value goes to ListAnimations.interpolate with start offsets fromX - 100 and -fromY + 50 and
 * an end of 0 to set the translation.
 */
package com.elreria.android.hey.util;

import android.view.View;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;

final class ViewScaleMoveReverseUpdate extends SimpleSpringListener {
    final View view;
    final int fromX;
    final int fromY;

    ViewScaleMoveReverseUpdate(int fromX, int fromY, View view) {
        this.fromX = fromX;
        this.fromY = fromY;
        this.view = view;
    }

    @Override
    public void onSpringUpdate(Spring animation) {
        float scaleValue = (float) animation.getCurrentValue();
        // This is the same reading as scaleValue; it is used only as the interpolation input.
        float alphaValue = (float) animation.getCurrentValue();
        float translationXValue = ListAnimations.interpolate(
                alphaValue, this.fromX - 100, 0);
        // Unlike ViewScaleMoveUpdate, fromY is negated here; fromX 300 and fromY 200 give start
        // offsets 200 and -150.
        float translationYValue = ListAnimations.interpolate(
                alphaValue, -this.fromY + 50, 0);

        view.setScaleX(scaleValue);
        view.setScaleY(scaleValue);
        view.setTranslationX(translationXValue);
        view.setTranslationY(translationYValue);
    }
}
