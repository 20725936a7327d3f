package com.elreria.android.hey.util;

import android.view.View;

import com.a.a.f;
import com.a.a.g;

final class ViewScaleUpdate extends f {
    final View view;

    ViewScaleUpdate(View view) {
        this.view = view;
    }

    @Override
    public void a(g animation) {
        // One value feeds both calls, so the two properties always match on every frame.
        float value = (float) animation.b();
        this.view.setScaleX(value);
        this.view.setScaleY(value);
    }
}
