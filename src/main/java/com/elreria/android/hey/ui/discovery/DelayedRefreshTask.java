/*
 * Runnable that rebuilds RandomFragment's list when it runs, so a rebuild can be scheduled instead
 * of done inline.
 */
package com.elreria.android.hey.ui.discovery;

class DelayedRefreshTask implements Runnable {
    final RandomFragment outer;

    DelayedRefreshTask(RandomFragment outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.rebuildList();
    }
}
