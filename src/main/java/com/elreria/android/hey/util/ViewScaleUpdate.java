/*
 * Spring listener that applies each spring value to both scale axes, so the view scales uniformly
 * about its pivot; a value of 1 is natural size and 0 makes it invisible.
 */
package com.elreria.android.hey.util;

import android.view.View;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;

final class ViewScaleUpdate extends SimpleSpringListener {
    final View view;

    ViewScaleUpdate(View view) {
        this.view = view;
    }

    @Override
    public void onSpringUpdate(Spring animation) {
        float value = (float) animation.getCurrentValue();
        this.view.setScaleX(value);
        this.view.setScaleY(value);
    }
}
