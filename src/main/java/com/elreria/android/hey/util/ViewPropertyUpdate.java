/*
 * Spring listener that writes each spring value to the view's horizontal translation in pixels,
 * doing the same as HorizontalTranslateUpdate.
 */
package com.elreria.android.hey.util;

import android.view.View;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;

final class ViewPropertyUpdate extends SimpleSpringListener {
    final View view;

    ViewPropertyUpdate(View view) {
        this.view = view;
    }

    @Override
    public void onSpringUpdate(Spring animation) {
        float value = (float) animation.getCurrentValue();
        this.view.setTranslationX(value);
    }
}
