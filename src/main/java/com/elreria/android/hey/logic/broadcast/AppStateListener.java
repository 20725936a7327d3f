/*
 * Lifecycle hooks that a component implements to hear when the app starts or resumes.
 */
package com.elreria.android.hey.logic.broadcast;

public interface AppStateListener {
	void onAppStarted();
	void onAppResumed();

}
