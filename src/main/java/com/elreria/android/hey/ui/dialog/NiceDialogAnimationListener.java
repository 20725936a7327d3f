/*
 * Finishes closing a NiceDialog: when the exit scale animation ends, it calls superDismiss to
 * remove the dialog that NiceDialog.dismiss only animated.
 */
package com.elreria.android.hey.ui.dialog;

import android.view.animation.Animation;

class NiceDialogAnimationListener implements Animation.AnimationListener {
	
	final NiceDialog dialog;
	
	NiceDialogAnimationListener(NiceDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		this.dialog.superDismiss();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
	
}
