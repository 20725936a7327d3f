/*
 * Remembers which row's caption field the user lifted a finger on by storing its position in the
 * adapter's selectedPosition, which getView uses to give that row focus again.
 */
package com.elreria.android.hey.ui.photo;

import android.view.MotionEvent;
import android.view.View;

class PhotoTouchListener implements View.OnTouchListener {
    final PhotoPickAdapter adapter;
    final int position;

    PhotoTouchListener(PhotoPickAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            adapter.selectedPosition = position;
        }
        // Returning false leaves the event to the EditText, so it still takes focus and places the
        // cursor.
        return false;
    }

}
