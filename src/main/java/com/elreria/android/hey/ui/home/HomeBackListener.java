package com.elreria.android.hey.ui.home;

/**
 * Back callback. It returns nothing, so an implementer cannot report whether it handled the event.
 */
public interface HomeBackListener {
	void onBack();
}
