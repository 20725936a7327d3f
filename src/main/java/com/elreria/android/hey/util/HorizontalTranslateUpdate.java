package com.elreria.android.hey.util;

import android.view.View;

import com.a.a.f;
import com.a.a.g;

final class HorizontalTranslateUpdate extends f {
    final View view;

    HorizontalTranslateUpdate(View view) {
        this.view = view;
    }

    @Override
    public void a(g animation) {
        float value = (float) animation.b();
        // This calls the platform setTranslationX directly, which exists only from API 11.
        this.view.setTranslationX(value);
    }
}
