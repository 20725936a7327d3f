/*
 * Deferred call to the fragment's showGuide, posted one second after onResume for the first card.
 */
package com.elreria.android.hey.ui.discovery;

class GuideRunnable implements Runnable {

    final UserCardFragment fragment;

    GuideRunnable(UserCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showGuide();
    }
}
