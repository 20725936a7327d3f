/*
 * Each run moves the ticker owner's angle on by 0.2 degrees and asks for a redraw, so 1800 runs
 * make one turn. On reaching 360 the angle wraps to zero, resets and notifies any listener.
 */
package com.elreria.android.hey.view;

class RedrawRunnable implements Runnable {
	
	final TimerImageView.RotationTicker ticker;
	
	RedrawRunnable(TimerImageView.RotationTicker ticker){
		this.ticker=ticker;
	}
	
	@Override
	public void run() {
		ticker.owner.angle+=0.2f;
		if(ticker.owner.angle>=360){
			ticker.owner.angle=0;
			ticker.owner.resetAngle();
			if(ticker.owner.listener!=null){
				ticker.owner.listener.onComplete();
			}
		}
		ticker.owner.invalidate();
	}
	
}
