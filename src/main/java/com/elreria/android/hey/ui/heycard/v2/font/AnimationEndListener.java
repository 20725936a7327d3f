package com.elreria.android.hey.ui.heycard.v2.font;

import android.view.View;
import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener{

	final FontDetailActivity activity;
	AnimationEndListener(FontDetailActivity activity){
		this.activity = activity;
	}
	@Override
	public void onAnimationStart(Animation arg0) {
		
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		activity.loadingBgLayout.setVisibility(View.GONE);
		activity.loadFonts();
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
		
	}
	
}
