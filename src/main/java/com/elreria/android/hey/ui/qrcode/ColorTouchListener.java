/*
 * Touch handler on the dialog's layout that, for every touch event, samples the color under the
 * finger, stores it as the dialog's currentColor and paints it on the background and on the round
 * preview.
 */
package com.elreria.android.hey.ui.qrcode;

import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class ColorTouchListener implements View.OnTouchListener {
    final ColorPickDialog dialog;

    ColorTouchListener(ColorPickDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        RgbColor color = dialog.colorAt(x, y);
        dialog.currentColor = color.getColor();
        Log.i("--- rgb -", color.getRed() + "," + color.getGreen() + "," + color.getBlue());
        dialog.dialogLayout.setBackgroundColor(color.getColor());
        GradientDrawable drawable = (GradientDrawable) dialog.colorView.getBackground();
        drawable.setColor(color.getColor());
        // Returning false lets the clickable layout handle the event itself, which keeps the later
        // events of the drag coming.
        return false;
    }
}
