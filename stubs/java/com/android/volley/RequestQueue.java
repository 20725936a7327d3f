// Stand-in for the Volley fork's RequestQueue (outside HTTP library): worker threads run the
// requests through an HttpStack; the replies are parsed on the worker and handed to the listeners
// on the main looper.
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.toolbox.HttpStack;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

public class RequestQueue {

    private static final int THREADS = 4;

    private final HttpStack stack;
    private final BlockingQueue<Request<?>> waiting = new LinkedBlockingQueue<Request<?>>();
    private boolean started;

    public RequestQueue(HttpStack stack) {
        this.stack = stack;
    }

    public synchronized void start() {
        // Calling start again does nothing here; Volley's start first stops any running
        // dispatchers and then starts new ones.
        if (started) return;
        started = true;
        for (int i = 0; i < THREADS; i++) {
            Thread worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (true) {
                        try {
                            dispatch(waiting.take());
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                }
            }, "volley-worker-" + i);
            worker.setDaemon(true);
            worker.start();
        }
    }

    public <T> Request<T> add(Request<T> request) {
        // Every request goes straight to the workers here. Volley sends cacheable requests through
        // its cache queue first, and it retries by a retry policy, which this stub does not do.
        waiting.add(request);
        return request;
    }

    private <T> void dispatch(final Request<T> request) {
        Response<T> response;
        try {
            response = request.parseNetworkResponse(perform(stack, request));
        } catch (VolleyError e) {
            response = Response.error(e);
        } catch (RuntimeException e) {
            response = Response.error(new VolleyError(e));
        }
        final Response<T> result = response;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (result.isSuccess()) {
                    request.deliverResponse(result.result);
                } else {
                    request.deliverError(result.error);
                }
            }
        });
    }

    /**
     * Runs one request on the calling thread. A status outside 2xx becomes a VolleyError carrying
     * the reply (AuthFailureError for 401/403); a failed network one with statusCode -1.
     */
    static NetworkResponse perform(HttpStack stack, Request<?> request) throws VolleyError {
        try {
            HttpResponse http = stack.performRequest(request, new HashMap<String, String>());
            int status = http.getStatusLine().getStatusCode();
            Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
            for (Header header : http.getAllHeaders()) {
                headers.put(header.getName(), header.getValue());
            }
            NetworkResponse response = new NetworkResponse(status, read(http.getEntity()), headers);
            if (status == 401 || status == 403) throw new AuthFailureError(response);
            // A non-2xx status other than 401 or 403 gives a plain VolleyError here, where Volley
            // raises a subclass such as ServerError.
            if (status < 200 || status > 299) throw new VolleyError(response);
            return response;
        } catch (IOException e) {
            // A network failure gives a plain VolleyError with statusCode -1 here, while Volley
            // raises NoConnectionError or TimeoutError.
            throw new VolleyError(new NetworkResponse(-1, new byte[0],
                    Collections.<String, String>emptyMap()), e);
        }
    }

    private static byte[] read(HttpEntity entity) throws IOException {
        if (entity == null) return new byte[0];
        try (InputStream in = entity.getContent()) {
            return in.readAllBytes();
        }
    }
}
