package com.elreria.android.hey.ui.broadcast;

/**
 * Passes b() with range 0..1 and targets 0..maxAlpha for the list, and -height..0 for the time
 * bar. The view collapses when f() holds and b() equals 1.
 */
class SlideAnimationListener extends com.a.a.f {
    final BroadcastListFragment owner;
    final int maxAlpha;

    SlideAnimationListener(BroadcastListFragment owner, int maxAlpha) {
        this.owner = owner;
        this.maxAlpha = maxAlpha;
    }

    @Override
    public void a(com.a.a.g animation) {
        float alpha = (float) com.a.a.o.a(animation.b(), 0.0, 1.0, 0, maxAlpha);
        owner.listView.setTranslationY(alpha);
        float offset = (float) com.a.a.o.a(animation.b(), 0.0, 1.0, -owner.timeLayout.getHeight(), 0);
        owner.timeLayout.setTranslationY(offset);
        if (animation.f() && animation.b() == 1) {
            owner.collapseSpecificView();
        }
    }
}
