/*
 * Spring listener that turns each spring update into a vertical offset for one child view. The
 * value is mapped linearly from 0..1 onto 0..maxTranslation, and maxTranslation is read from the
 * layout on each update. With the default of 10, a value of 0.5 gives 5 px, and values above 1
 * during overshoot give offsets beyond maxTranslation.
 */
package com.elreria.android.hey.view.loading;

import android.view.View;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringUtil;

class TranslationUpdater extends SimpleSpringListener {
    final HeyLoadingLayout layout;
    final View view;

    TranslationUpdater(HeyLoadingLayout layout, View view) {
        super();
        this.layout = layout;
        this.view = view;
    }

    @Override public void onSpringUpdate(Spring spring) {
        float value = (float) SpringUtil.mapValueFromRangeToRange(spring.getCurrentValue(), 0, 1, 0, layout.maxTranslation);
        view.setTranslationY(value);
    }
}
