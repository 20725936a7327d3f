/*
 * Closes the capture screen when its back button is tapped, by calling finish on the
 * CaptureActivity it was built with.
 */
package com.elreria.android.hey.view.capture;

import android.view.View;

class CaptureBackListener implements View.OnClickListener {
	
	final CaptureActivity activity;
	
	CaptureBackListener(CaptureActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
