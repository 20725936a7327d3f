package com.elreria.android.hey.util;

import android.view.View;

import com.a.a.f;
import com.a.a.g;

final class ViewPropertyUpdate extends f {
    final View view;

    ViewPropertyUpdate(View view) {
        this.view = view;
    }

    @Override
    public void a(g animation) {
        // Each frame's animated value goes to the view unchanged, with no scaling or offset.
        float value = (float) animation.b();
        this.view.setTranslationX(value);
    }
}
