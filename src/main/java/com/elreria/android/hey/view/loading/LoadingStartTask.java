/*
 * Runnable posted by HeyLoadingLayout.startLoading that restarts one spring, jumping its value
 * back to 0 and then aiming it at 1 so it animates from 0 toward full translation.
 */
package com.elreria.android.hey.view.loading;

import com.facebook.rebound.Spring;

class LoadingStartTask implements Runnable {
    final HeyLoadingLayout layout;
    final Spring spring;

    LoadingStartTask(HeyLoadingLayout layout, Spring spring) {
        this.layout = layout;
        this.spring = spring;
    }

    @Override public void run() {
        spring.setCurrentValue(0);
        spring.setEndValue(1.0d);
    }
}
