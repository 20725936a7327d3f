/*
 * Grows sweepRadius by 1 dp and redraws, restarting at 1 once it reaches 2 × center. With center
 * 300 and 3 px per dp, the sweep repeats every 200 ticks.
 */
package com.elreria.android.hey.view.radar;

import com.android.dennis.util.ScreenUtils;

class ScanTick implements Runnable {
    final ScanRunnable scanner;

    ScanTick(ScanRunnable scanner) {
        this.scanner = scanner;
    }

    @Override
    public void run() {
        if (scanner.view.getContext() != null) {
            scanner.view.sweepRadius += ScreenUtils.dpToPx(scanner.view.getContext(), 1);
        }
        if (scanner.view.sweepRadius >= (scanner.view.center * 2)) {
            scanner.view.sweepRadius = 1;
        }
        scanner.view.invalidate();
    }
}
