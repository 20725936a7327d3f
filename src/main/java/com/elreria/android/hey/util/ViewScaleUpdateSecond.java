package com.elreria.android.hey.util;

import android.view.View;

import com.a.a.f;
import com.a.a.g;

/**
 * This behaves exactly like ViewScaleUpdate: each frame's value goes to both setScaleX and setScaleY.
 */
final class ViewScaleUpdateSecond extends f {
    final View view;

    ViewScaleUpdateSecond(View view) {
        this.view = view;
    }

    @Override
    public void a(g animation) {
        float value = (float) animation.b();

        this.view.setScaleX(value);
        this.view.setScaleY(value);
    }
}
