package com.elreria.android.hey.util;

import android.view.View;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;

/**
 * This behaves exactly like ViewScaleUpdate: each frame's value goes to both setScaleX and setScaleY.
 */
final class ViewScaleUpdateSecond extends SimpleSpringListener {
    final View view;

    ViewScaleUpdateSecond(View view) {
        this.view = view;
    }

    @Override
    public void onSpringUpdate(Spring animation) {
        float value = (float) animation.getCurrentValue();

        this.view.setScaleX(value);
        this.view.setScaleY(value);
    }
}
