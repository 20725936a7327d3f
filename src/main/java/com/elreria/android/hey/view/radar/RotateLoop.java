/*
 * Runs while radarView.scanning is true, posting one RotateTick to the view about every 5 ms; an
 * interrupted sleep is logged and the loop goes on.
 */
package com.elreria.android.hey.view.radar;

/**
 * 驱动雷达扫描旋转
 */
class RotateLoop implements Runnable {
    final RadarView radarView;

    RotateLoop(RadarView view) {
        radarView = view;
    }

    @Override
    public void run() {
        while (radarView.scanning) {
            radarView.post(new RotateTick(this));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
