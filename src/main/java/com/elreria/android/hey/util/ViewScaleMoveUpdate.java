package com.elreria.android.hey.util;

import android.view.View;

import com.a.a.f;
import com.a.a.g;

final class ViewScaleMoveUpdate extends f {
    final View view;
    final int fromX;
    final int fromY;

    ViewScaleMoveUpdate(int fromX, int fromY, View view) {
        this.fromX = fromX;
        this.fromY = fromY;
        this.view = view;
    }

    @Override
    public void a(g animation) {
        // One animated value drives scale and both offsets. interpolate gets fromX - 100 or fromY
        // - 50 as its first bound and 0 as its second.
        float scaleValue = (float) animation.b();
        float alphaValue = (float) animation.b();
        float translationXValue = ListAnimations.interpolate(
                alphaValue, this.fromX - 100, 0);
        float translationYValue = ListAnimations.interpolate(
                alphaValue, this.fromY - 50, 0);

        view.setScaleX(scaleValue);
        view.setScaleY(scaleValue);
        view.setTranslationX(translationXValue);
        view.setTranslationY(translationYValue);
    }
}
