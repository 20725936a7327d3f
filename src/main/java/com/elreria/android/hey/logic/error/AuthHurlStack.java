/*
 * Extends Volley's HurlStack so outgoing requests pick up the auth service's headers before the
 * usual connection work runs. Requests implementing IAuthHeaderRequest can opt out through
 * needAuthHeader(), while any other request gets the headers unconditionally.
 */
package com.elreria.android.hey.logic.error;

import com.android.volley.Request;
import com.android.volley.custom.IAuthHeaderRequest;
import com.android.volley.error.AuthFailureError;
import com.android.volley.toolbox.HurlStack;
import com.elreria.android.hey.logic.ServiceLocator;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;

public class AuthHurlStack extends HurlStack {
    @Override
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders) throws
            IOException, AuthFailureError {

        // A null map is replaced so that putAll below has a target.
        if (additionalHeaders == null) {
            additionalHeaders = new HashMap<String, String>();
        }

        // Because putAll is used, an auth header replaces any passed header with the same name. A
        // false needAuthHeader() leaves the map as it was passed.
        if (request instanceof IAuthHeaderRequest) {
            if (((IAuthHeaderRequest) request).needAuthHeader()) {
                additionalHeaders.putAll(ServiceLocator.getAuthService().getHeaders());
            }
        } else {
            additionalHeaders.putAll(ServiceLocator.getAuthService().getHeaders());
        }

        return super.performRequest(request, additionalHeaders);
    }

}
