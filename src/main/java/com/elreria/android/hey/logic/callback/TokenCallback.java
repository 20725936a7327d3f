package com.elreria.android.hey.logic.callback;

/**
 * Result of loginWithToken: onSuccess2 on success, or onFailure with a message.
 */
public interface TokenCallback {
	void onSuccess2();
	void onFailure(String errorString);
}
