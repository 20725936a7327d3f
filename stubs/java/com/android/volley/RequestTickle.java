// Stand-in for the Volley fork's RequestTickle (outside HTTP library): runs one request
// synchronously on the calling thread and returns its raw reply.
package com.android.volley;

import com.android.volley.error.VolleyError;
import com.android.volley.toolbox.HttpStack;

import java.util.Collections;

public class RequestTickle {

    private final HttpStack stack;
    private Request<?> request;

    public RequestTickle(HttpStack stack) {
        this.stack = stack;
    }

    public <T> Request<T> add(Request<T> request) {
        this.request = request;
        return request;
    }

    /** The reply, also for an error status; statusCode -1 when the network failed. */
    public NetworkResponse start() {
        try {
            return RequestQueue.perform(stack, request);
        } catch (VolleyError e) {
            return e.networkResponse != null ? e.networkResponse
                    : new NetworkResponse(-1, new byte[0], Collections.<String, String>emptyMap());
        }
    }
}
