package com.elreria.android.hey.util;

import android.view.View;

import com.a.a.f;
import com.a.a.g;
import com.c.c.a_2;

/**
 * This behaves exactly like ViewScaleUpdate: each frame's value goes to both e and f.
 */
final class ViewScaleUpdateSecond extends f {
    final View view;

    ViewScaleUpdateSecond(View view) {
        this.view = view;
    }

    @Override
    public void a(g animation) {
        float value = (float) animation.b();

        a_2.e(this.view, value);
        a_2.f(this.view, value);
    }
}
