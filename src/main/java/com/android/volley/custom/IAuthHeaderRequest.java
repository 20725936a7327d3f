/*
 * Lets a request report and change whether it needs an auth header.
 */
package com.android.volley.custom;

public interface IAuthHeaderRequest {

	boolean needAuthHeader();

	void setNeedAuthHeader(boolean needAuthHeader);

}
