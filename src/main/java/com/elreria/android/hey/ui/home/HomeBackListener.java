package com.elreria.android.hey.ui.home;

/**
 * The top bar's menu button: the host opens its drawer. It returns nothing, so an implementer
 * cannot report whether it handled the tap.
 */
public interface HomeBackListener {
	void openDrawer();
}
