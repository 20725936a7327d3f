/*
 * Gives one test a real HTTP round trip: a server on the loopback address with every path sent to
 * the handler, and a started Volley queue using an HttpURLConnection stack. Replies are delivered
 * on the main looper, so await polls the condition while idling that looper, then stops the
 * server.
 */
package com.android.volley.custom;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** A loopback HTTP server for one test, and a started request queue. */
public class Loopback {

    public final HttpServer server;
    public final String url;
    public final RequestQueue queue;

    public Loopback(HttpHandler handler) throws IOException {
        // Port 0 asks the system for any free port; backlog 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", handler);
        server.start();
        // The chosen port is read back after start, so the url points at this server.
        url = "http://localhost:" + server.getAddress().getPort();
        queue = Volley.newRequestQueue(RuntimeEnvironment.getApplication(), new HurlStack());
        queue.start();
    }

    /** Replies reach the listeners on the (paused) main looper: run it until done holds. */
    public void await(BooleanSupplier done) throws InterruptedException {
        // The wait is capped at ten seconds and does not fail by itself; the test's assertions
        // show a missed reply.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The server stops right after the wait, so each instance serves one await.
        server.stop(0);
    }
}
