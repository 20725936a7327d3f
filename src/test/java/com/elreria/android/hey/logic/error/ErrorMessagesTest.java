package com.elreria.android.hey.logic.error;

import static org.junit.Assert.assertEquals;

import com.android.volley.Request;
import com.android.volley.custom.Loopback;
import com.android.volley.custom.ParamJsonRequest;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ErrorMessagesTest {

    @Test
    public void http401ReachesErrorListenerAs401() throws Exception {
        final String[] query = new String[1];
        Loopback loopback = new Loopback(exchange -> {
            query[0] = exchange.getRequestURI().getQuery();
            exchange.sendResponseHeaders(401, -1);
            exchange.close();
        });
        final String[] message = new String[1];
        loopback.queue.add(new ParamJsonRequest(Request.Method.GET, loopback.url + "/album/getlist",
                Collections.singletonMap("open_id", "u1"), response -> message[0] = "success",
                error -> message[0] = ErrorMessages.getErrorMessage(error)));
        loopback.await(() -> message[0] != null);

        assertEquals("open_id=u1", query[0]);
        assertEquals("401", message[0]);
    }
}
