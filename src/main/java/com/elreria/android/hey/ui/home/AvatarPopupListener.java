package com.elreria.android.hey.ui.home;

import android.view.View;
import android.view.animation.AlphaAnimation;

import com.elreria.android.hey.view.SlideMenuView;

//listener for avatar pop menu
class AvatarPopupListener implements SlideMenuView.SlideMenuListener {
	final HomeActivity activity;

	AvatarPopupListener(HomeActivity activity) {
		this.activity = activity;
	}

	/**
	 * callback when item finishing hiding.
	 */
	@Override
	public void onCancel() {
		// Fades from fully visible to transparent over 1000 ms. Fill-after keeps the popup hidden
		// until FadeOutListener removes it.
		AlphaAnimation anim = new AlphaAnimation(1, 0);//渐变动画  
		anim.setDuration(1000);//设置时间
		anim.setFillEnabled(true);
		anim.setFillAfter(true);
		anim.setAnimationListener(new FadeOutListener(this));
		activity.avatarPopup.setAnimation(anim);
		activity.avatarPopup.startAnimation(anim);
		// The head float view appears at once, not after the fade ends.
		activity.showHeadFloatView();
	}

	/**
	 * callback when item is selected
	 * 
	 * @param view
	 */
	@Override
	public void onItemSelected(View view) {

	}

}
