package com.elreria.android.hey.view;

/**
 * Each run advances the angle by 0.2, so a full turn takes 1800 runs. At 360 it wraps to 0 and
 * notifies the listener.
 */
class RedrawRunnable implements Runnable {
	
	final TimerImageView.RotationTicker holder;
	
	RedrawRunnable(TimerImageView.RotationTicker holder){
		this.holder=holder;
	}
	
	@Override
	public void run() {
		holder.owner.angle+=0.2f;
		if(holder.owner.angle>=360){
			holder.owner.angle=0;
			holder.owner.resetAngle();
			if(holder.owner.listener!=null){
				holder.owner.listener.onComplete();
			}
		}
		holder.owner.invalidate();
	}
	
}
