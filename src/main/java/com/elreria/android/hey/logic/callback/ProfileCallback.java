/*
 * Delivers a loaded profile as a string-to-string map, or a failure message.
 */
package com.elreria.android.hey.logic.callback;

import java.util.HashMap;

public interface ProfileCallback {
	void onProfileLoaded(HashMap<String, String> profileMap);

	void onFailure(String errorString);
}
