package com.elreria.android.hey.view.loading;

import android.view.View;

import com.a.a.f;
import com.a.a.g;
import com.a.a.o;

class TranslationUpdater extends f {
    final HeyLoadingLayout layout;
    final View view;

    TranslationUpdater(HeyLoadingLayout layout, View view) {
        super();
        this.layout = layout;
        this.view = view;
    }

    @Override public void a(g spring) {
        // The result is applied directly as the child's vertical translation, with
        // layout.maxTranslation as the upper range argument.
        float value = (float) o.a(spring.b(), 0, 1, 0, layout.maxTranslation);
        view.setTranslationY(value);
    }
}
