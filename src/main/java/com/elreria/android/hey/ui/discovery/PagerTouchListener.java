package com.elreria.android.hey.ui.discovery;

import android.view.MotionEvent;
import android.view.View;

import java.util.Timer;

/**
 * Marks the pager as touched and clears the mark one second after the finger is lifted.
 */
class PagerTouchListener implements View.OnTouchListener {
	final RandomFragment fragment;

	PagerTouchListener(RandomFragment randomFragment) {
		this.fragment = randomFragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Lifting the finger clears the touching flag one second later on a Timer thread, which is
		// why the field is volatile. Every other action sets the flag and cancels any pending
		// reset.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			fragment.touchTimer = new Timer();
			fragment.touchTimer.schedule(new ResetFlagTask(this), 1000);
		} else {
			fragment.touching = true;
			if (fragment.touchTimer != null) {
				fragment.touchTimer.cancel();
			}
		}
		// Returning false lets the pager still handle the event.
		return false;
	}

}
