package com.elreria.android.hey.ui.discovery;

/**
 * Shows the value of e() as whole-number distance text with " M", e.g. 120 gives "120 M". The
 * value's string must parse as an int.
 */
class DistanceAnimatorListener implements com.c.a.i.b_2 {


    final UserCardFragment fragment;

    DistanceAnimatorListener(UserCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(com.c.a.i valueAnimator) {
        int val = Integer.valueOf(valueAnimator.e().toString());
        fragment.userCardView.setDistanceText(val + " M");
    }
}
