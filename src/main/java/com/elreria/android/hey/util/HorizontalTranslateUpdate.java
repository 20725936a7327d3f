/*
 * Spring listener that copies each spring value into the view's horizontal translation in pixels,
 * so the view slides as the spring moves.
 */
package com.elreria.android.hey.util;

import android.view.View;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;

final class HorizontalTranslateUpdate extends SimpleSpringListener {
    final View view;

    HorizontalTranslateUpdate(View view) {
        this.view = view;
    }

    @Override
    public void onSpringUpdate(Spring animation) {
        float value = (float) animation.getCurrentValue();
        this.view.setTranslationX(value);
    }
}
