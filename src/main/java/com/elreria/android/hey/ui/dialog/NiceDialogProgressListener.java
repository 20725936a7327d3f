/*
 * Turns each spring value of a NiceDialog into the content's scale and the backdrop's alpha.
 */
package com.elreria.android.hey.ui.dialog;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringUtil;

class NiceDialogProgressListener extends SimpleSpringListener {
	
	final NiceDialog dialog;
	
	NiceDialogProgressListener(NiceDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void onSpringUpdate(Spring animator) {
		// Inverts the spring value, so 0 gives scale 1 and 1 gives scale 0; for example, 0.25
		// gives 0.75.
		float scale = (float)SpringUtil.mapValueFromRangeToRange(animator.getCurrentValue(), 0.0, 1.0, 1.0, 0.0);
        dialog.contentLayout.setScaleX(scale);
        dialog.contentLayout.setScaleY(scale);
        
        // Maps 0 to 0.6 and 1 to 0, so a spring value of 0.5 gives an alpha of 0.3.
        float alpha = (float)SpringUtil.mapValueFromRangeToRange(animator.getCurrentValue(), 0.0, 1.0, 0.6, 0.0);
        dialog.animationView.setAlpha(alpha);
	}
}
