/*
 * Turns the radar one degree per tick on the view's thread. It resets rotationMatrix to a pure
 * rotation about (center, center), recreating it if null, then invalidates so the next onDraw
 * turns the shade.
 */
package com.elreria.android.hey.view.radar;

import android.graphics.Matrix;

class RotateTick implements Runnable {
    final RotateLoop loop;

    RotateTick(RotateLoop loop) {
        this.loop = loop;
    }

    @Override
    public void run() {
        loop.radarView.rotation++;

        if (loop.radarView.rotationMatrix == null) {
            loop.radarView.rotationMatrix = new Matrix();
        }

        loop.radarView.rotationMatrix.reset();
        loop.radarView.rotationMatrix.postRotate(loop.radarView.rotation,
                loop.radarView.center, loop.radarView.center);
        loop.radarView.invalidate();
    }
}
