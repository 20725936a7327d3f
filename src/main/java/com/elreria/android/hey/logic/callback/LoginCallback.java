/*
 * Result callback for session and device logins, and for requests handled by
 * CallbackResponseListener.
 */
package com.elreria.android.hey.logic.callback;

public interface LoginCallback {
	void onSuccess(String countryCode);

	void onEmpty();

    void onComplete();

	void onFailure(String errorString);

}
