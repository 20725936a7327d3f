/*
 * A timer-thread tick that adds 40 degrees to the guide and posts the UI update to the guide's
 * handler.
 */
package com.elreria.android.hey.view;

import java.util.TimerTask;

class TipTimerTask extends TimerTask {

	final TimerGuideView guide;

	TipTimerTask(TimerGuideView guide){
		this.guide=guide;
	}

	@Override
	public void run() {
		guide.degree+=40;
		guide.handler.post(new TipUpdateRunnable(this));
	}
}
