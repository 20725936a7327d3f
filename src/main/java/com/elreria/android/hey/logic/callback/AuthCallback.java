/*
 * Outcome of a password login or a registration: success, or failure with a message.
 */
package com.elreria.android.hey.logic.callback;

public interface AuthCallback {
	void onSuccess();

	void onFailure(String errorString);
}
