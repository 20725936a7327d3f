/*
 * Maps a spring value between 0 and 1 onto two translations: the list slides down from 0 to
 * maxOffset while the time header slides from one header-height above its place down to 0. For
 * example, at 0.5 with maxOffset 400 and a 60px header, the list sits at 200 and the header at
 * -30. Once the spring rests at 1, the fragment shows its floating view.
 */
package com.elreria.android.hey.ui.broadcast;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringUtil;

class HeaderExpandSpringListener extends SimpleSpringListener {

    final UserBroadcastListFragment owner;
    final int maxOffset;

    HeaderExpandSpringListener(UserBroadcastListFragment owner, int maxOffset) {
        this.owner = owner;
        this.maxOffset = maxOffset;
    }

    @Override
    public void onSpringUpdate(Spring spring) {
        float value = (float) SpringUtil.mapValueFromRangeToRange(spring.getCurrentValue(), 0d, 1d, 0d, maxOffset);
        owner.listView.setTranslationY(value);
        // The header height is read on every update, so a header that has not been laid out yet
        // (height 0) gets no offset.
        float headerValue = (float) SpringUtil.mapValueFromRangeToRange(spring.getCurrentValue(), 0d, 1d, -owner.timeLayout.getHeight(), 0d);
        owner.timeLayout.setTranslationY(headerValue);

        // showSpecificView runs only when isAtRest() holds and getCurrentValue() is exactly 1.0;
        // other readings only reposition the views.
        if (spring.isAtRest() && spring.getCurrentValue() == 1d) {
            owner.showSpecificView();
        }
    }


}
