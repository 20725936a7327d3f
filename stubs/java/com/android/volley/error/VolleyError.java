// Stand-in for the Volley fork's VolleyError (outside HTTP library): a failed request, with the
// reply that made it fail when there was one (statusCode -1 when the network failed).
package com.android.volley.error;

import com.android.volley.NetworkResponse;

public class VolleyError extends Exception {

    public final NetworkResponse networkResponse;

    public VolleyError(NetworkResponse response) {
        super(response == null ? null : "HTTP " + response.statusCode);
        this.networkResponse = response;
    }

    public VolleyError(NetworkResponse response, Throwable cause) {
        super(cause);
        this.networkResponse = response;
    }

    public VolleyError(Throwable cause) {
        this(null, cause);
    }
}
