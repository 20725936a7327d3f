/*
 * Continues the download when the detail screen's slide-out animation ends. It hides the progress
 * background, then calls loadFilters to fetch or download the filters.
 */
package com.elreria.android.hey.ui.heycard.v2.filter;

import android.view.View;
import android.view.animation.Animation;

class MoveAnimationListener implements Animation.AnimationListener {
    final FilterDetailActivity activity;

    MoveAnimationListener(FilterDetailActivity activity) {
        this.activity = activity;

    }


    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE keeps the background hidden after the animation. Otherwise it would snap back into
        // place, since the translation does not persist. FilterLoadCallback.onError makes it
        // visible again.
        activity.loadingBgLayout.setVisibility(View.GONE);

        //加载内容
        activity.loadFilters();

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
