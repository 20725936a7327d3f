/*
 * Timer task that moves the color preview 10 pixels down on each tick, posting each move to the
 * dialog's handler, and cancels itself once the next position reaches half the given height,
 * sending message 1 so the guide fades out.
 */
package com.elreria.android.hey.ui.qrcode;

import java.util.TimerTask;

class ColorAnimationTask extends TimerTask {
    final ColorPickDialog dialog;
    final int targetHeight;

    ColorAnimationTask(ColorPickDialog dialog, int totalHeight) {
        this.dialog = dialog;
        this.targetHeight = totalHeight;
    }

    @Override
    public void run() {
        // 按规律移动
        float finaliStartY = dialog.colorView.getY() + 10;
        float initStartX = dialog.colorView.getX();
        // Example: with a 1920-pixel height the task stops when the view's y plus 10 reaches 960.
        if (finaliStartY >= targetHeight * 0.5) {
            dialog.handler.sendEmptyMessage(1);
            this.cancel();
        } else {
            dialog.handler.post(new PostColorRunnable(this, initStartX, finaliStartY));
        }
    }
}
