package com.elreria.android.hey.util;

import android.view.View;

import com.a.a.f;
import com.a.a.g;
import com.c.c.a_2;

final class ViewScaleUpdate extends f {
    final View view;

    ViewScaleUpdate(View view) {
        this.view = view;
    }

    @Override
    public void a(g animation) {
        // One value feeds both calls, so the two properties always match on every frame.
        float value = (float) animation.b();
        a_2.e(this.view, value);
        a_2.f(this.view, value);
    }
}
