/*
 * When the guide's fade-out animation ends, this listener removes the guide from the parent that
 * TimerGuideView.show saved, so show must have run first.
 */
package com.elreria.android.hey.view;

import android.view.animation.Animation;

class FadeOutListener implements Animation.AnimationListener{
	
	final TimerGuideView guide;
	
	FadeOutListener(TimerGuideView guide){
		this.guide=guide;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {}

	@Override
	public void onAnimationEnd(Animation animation) {
		guide.parent.removeView(guide);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}
	
}
