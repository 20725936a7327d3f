package com.elreria.android.hey.logic.callback;

/**
 * Result of loginWithToken: onTokenAccepted on success, or onFailure with a message.
 */
public interface TokenCallback {
	void onTokenAccepted();
	void onFailure(String errorString);
}
