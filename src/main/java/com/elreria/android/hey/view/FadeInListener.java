/*
 * When the guide's fade-in animation ends, this listener starts the tip cycle on the
 * TimerGuideView it was built with. Start and repeat do nothing.
 */
package com.elreria.android.hey.view;

import android.view.animation.Animation;

class FadeInListener implements Animation.AnimationListener{
	
	final TimerGuideView guide;
	
	FadeInListener(TimerGuideView guide){
		this.guide=guide;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {}

	@Override
	public void onAnimationEnd(Animation animation) {
		guide.startTipCycle();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}
	
}
