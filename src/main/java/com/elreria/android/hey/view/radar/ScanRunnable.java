/*
 * Runs while view.scanning is true, posting a ScanTick to the GPSFinderView about every 5 ms; an
 * interrupted sleep is only logged.
 */
package com.elreria.android.hey.view.radar;

class ScanRunnable implements Runnable {
    final GPSFinderView view;

    ScanRunnable(GPSFinderView view) {
        this.view = view;
    }

    @Override
    public void run() {
        while (view.scanning) {
            view.post(new ScanTick(this));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
