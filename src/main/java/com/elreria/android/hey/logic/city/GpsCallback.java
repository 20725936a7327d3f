/*
 * Outcome of reporting GPS positions: success, or failure with a message.
 */
package com.elreria.android.hey.logic.city;

public interface GpsCallback {
	void onSuccess();

	void onFailure(String errorString);
}
