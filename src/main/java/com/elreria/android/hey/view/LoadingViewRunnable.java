package com.elreria.android.hey.view;

/**
 * Starts the block's bounce once its delay has passed: the spring has no friction, so it keeps
 * swinging about the new end value while the view stays attached.
 */
class LoadingViewRunnable implements Runnable {
	final LoadingView view;

	LoadingViewRunnable(LoadingView view) {
		this.view = view;
	}

	@Override
	public void run() {
		// A view detached before its delay ran has no spring left.
		if (view.animator != null) {
			view.animator.setEndValue(10.0);
		}
	}
}
