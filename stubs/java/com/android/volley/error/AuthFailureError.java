// Stand-in for the Volley fork's AuthFailureError (outside HTTP library): the server refused the
// request's credentials (HTTP 401/403), or a request could not supply them.
package com.android.volley.error;

import com.android.volley.NetworkResponse;

public class AuthFailureError extends VolleyError {

    public AuthFailureError(NetworkResponse response) {
        super(response);
    }
}
