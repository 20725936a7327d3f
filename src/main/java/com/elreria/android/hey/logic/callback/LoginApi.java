/*
 * Contract for the authentication service. It offers password, session, token, device and code
 * logins, each reporting through its own callback type, plus registration, password reset, logout,
 * online state, the instant-messaging connection, and access to the current token and request
 * parameters.
 */
package com.elreria.android.hey.logic.callback;

import android.content.Context;

import io.rong.imlib.RongIMClient;

import java.util.Map;

public interface LoginApi {
	void loginWithPassword(String username, String password,
			AuthCallback callback);

	void loginWithSession(String username, boolean force, LoginCallback callback);

    void loginWithToken(String token, TokenCallback callback);

	void loginWithDevice(String deviceToken, boolean force, String profileUrl,
			LoginCallback callback);

	void loginWithCode(String username, String country, String code,
			VerifyCallback callback);

	void setOnline(boolean online);

	boolean hasToken(String token);

	void logout();

	void connectIm(String token, RongIMClient.ConnectCallback callback);

    /**
     * BleAdvertiser reads this only when isLoggedIn is true, and derives the Bluetooth device name
     * from it.
     */
    String getToken();
	
	void register(String username, String password, AuthCallback callback);

	void resetPassword(String userName, String username, String code, ResetCallback callback);
	
	boolean isLoggedIn();

    Map<String, String> getRequestParams();

	boolean hasLocalAccount(Context context, String userName);

    void initIm(Context context, String cookie, boolean force);
}
