package com.elreria.android.hey.view.loading;

import com.a.a.g;

class LoadingStartTask implements Runnable {
    final HeyLoadingLayout layout;
    final g spring;

    LoadingStartTask(HeyLoadingLayout layout, g spring) {
        this.layout = layout;
        this.spring = spring;
    }

    @Override public void run() {
        // Called on the main thread through the layout's handler, after this loader's stagger
        // delay.
        spring.a(0);
        spring.b(1.0d);
    }
}
