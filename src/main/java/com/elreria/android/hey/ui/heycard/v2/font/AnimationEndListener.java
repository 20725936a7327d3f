/*
 * Finishes the slide-out of the detail screen's loading background: once the animation ends, it
 * removes that layer and starts loading and downloading the fonts.
 */
package com.elreria.android.hey.ui.heycard.v2.font;

import android.view.View;
import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener{

	final FontDetailActivity activity;
	AnimationEndListener(FontDetailActivity activity){
		this.activity = activity;
	}
	@Override
	public void onAnimationStart(Animation animation) {
		
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.loadingBgLayout.setVisibility(View.GONE);
		activity.loadFonts();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}
	
}
