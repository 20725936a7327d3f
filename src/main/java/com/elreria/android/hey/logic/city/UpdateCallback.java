/*
 * Outcome of updating the user's cities: success, or failure with a message.
 */
package com.elreria.android.hey.logic.city;

public interface UpdateCallback {
	void onSuccess();

	void onFailure(String errorString);
}
