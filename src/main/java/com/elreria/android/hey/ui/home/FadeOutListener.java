/*
 * Removes the avatar popup from its parent, but only when the fade started in
 * AvatarPopupListener.onCancel ends.
 */
package com.elreria.android.hey.ui.home;

import android.view.animation.Animation;

class FadeOutListener implements Animation.AnimationListener {

	final AvatarPopupListener owner;

	FadeOutListener(AvatarPopupListener owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.activity.avatarPopup.removeFromParent();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

}
