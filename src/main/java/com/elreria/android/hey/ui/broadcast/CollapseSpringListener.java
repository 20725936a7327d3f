package com.elreria.android.hey.ui.broadcast;

import android.view.View;

class CollapseSpringListener extends com.a.a.f {

    final UserBroadcastListFragment owner;

    CollapseSpringListener(UserBroadcastListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a(com.a.a.g spring) {
        float v = (float) spring.b();
        owner.specificView.setScaleX(v);
        owner.specificView.setScaleY(v);

        // Once f() holds and b() is exactly 1, the selected broadcast returns to the list head
        // before time tips are rebuilt.
        if (spring.f() && spring.b() == 1d) {
            owner.showAnimator.a(0d);
            owner.expandAnimator.a(0d);
            owner.timeLayout.setTranslationY(0f);
            owner.specificView.setVisibility(View.GONE);
            owner.broadcasts.add(0, owner.selectedBroadcast);
            // -1 never equals a row position, so the next onScroll relabels the sticky header.
            owner.pendingPosition = -1;
            owner.fillTimeTips(owner.broadcasts);
            owner.adapter.notifyDataSetChanged();
            owner.listView.invalidate();
            owner.specificView.removeAllViews();
        }
    }
}
