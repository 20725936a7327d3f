package com.elreria.android.hey.ui.dialog;

import com.a.a.o;

/**
 * Drives the content scale and the backdrop alpha from the same animator value, so they move
 * together.
 */
class NiceDialogProgressListener extends com.a.a.f {
	
	final NiceDialog dialog;
	
	NiceDialogProgressListener(NiceDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void a(com.a.a.g animator) {
		float scale = (float)o.a(animator.b(), 0.0, 1.0, 1.0, 0.0);
        dialog.contentLayout.setScaleX(scale);
        dialog.contentLayout.setScaleY(scale);
        
        // The 0.6 matches the starting alpha of the backdrop in NiceDialog.dismiss.
        float alpha = (float)o.a(animator.b(), 0.0, 1.0, 0.6, 0.0);
        dialog.animationView.setAlpha(alpha);
	}
}
