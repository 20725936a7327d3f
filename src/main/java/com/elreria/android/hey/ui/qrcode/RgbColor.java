/*
 * Keeps one colour's three channels as given and packs them into an Android colour int on request.
 */
package com.elreria.android.hey.ui.qrcode;

import android.graphics.Color;

/**
 * One opaque colour by its red, green and blue channels (0-255).
 */
class RgbColor {
    private final int red;
    private final int green;
    private final int blue;

    RgbColor(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    int getRed() {
        return red;
    }

    int getGreen() {
        return green;
    }

    int getBlue() {
        return blue;
    }

    /**
     * Color.rgb packs the channels with full alpha.
     */
    int getColor() {
        return Color.rgb(red, green, blue);
    }
}
