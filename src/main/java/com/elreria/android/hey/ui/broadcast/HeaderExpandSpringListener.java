package com.elreria.android.hey.ui.broadcast;

/**
 * Moves the list and the time header from the same spring reading, so both stay in step.
 */
class HeaderExpandSpringListener extends com.a.a.f {

    final UserBroadcastListFragment owner;
    final int maxOffset;

    HeaderExpandSpringListener(UserBroadcastListFragment owner, int maxOffset) {
        this.owner = owner;
        this.maxOffset = maxOffset;
    }

    @Override
    public void a(com.a.a.g spring) {
        float value = (float) com.a.a.o.a(spring.b(), 0d, 1d, 0d, maxOffset);
        owner.listView.setTranslationY(value);
        float headerValue = (float) com.a.a.o.a(spring.b(), 0d, 1d, -owner.timeLayout.getHeight(), 0d);
        owner.timeLayout.setTranslationY(headerValue);

        // showSpecificView runs only when f() holds and b() is exactly 1.0; other readings only
        // reposition the views.
        if (spring.f() && spring.b() == 1d) {
            owner.showSpecificView();
        }
    }


}
