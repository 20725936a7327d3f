/*
 * Posts a form parameter through ParamJsonRequest to a loopback server, records the content type
 * and body the server received, and replies with JSON. The test then checks the form encoding and
 * that the parsed JSON reached the success listener on the main looper.
 */
package com.android.volley.custom;

import static org.junit.Assert.assertEquals;

import com.android.volley.Request;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParamJsonRequestTest {

    @Test
    public void postSendsFormBodyAndJsonReplyReachesListener() throws Exception {
        // Arrays let the handler and listener lambdas write results, since captured locals must be
        // effectively final.
        final String[] sent = new String[2];
        Loopback loopback = new Loopback(exchange -> {
            sent[0] = exchange.getRequestHeaders().getFirst("Content-Type");
            sent[1] = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] reply = "{\"errcode\":0,\"city_name\":\"上海\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            // The reply length is sent up front, so the body is written with a fixed length.
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        Map<String, String> params = new HashMap<>();
        params.put("city_name", "上海");
        final JSONObject[] reply = new JSONObject[1];
        loopback.queue.add(new ParamJsonRequest(Request.Method.POST, loopback.url + "/user/city",
                params, response -> reply[0] = response, null));
        loopback.await(() -> reply[0] != null);

        assertEquals("application/x-www-form-urlencoded; charset=UTF-8", sent[0]);
        // The value is sent as its UTF-8 bytes percent-encoded, with the key and the equals sign
        // unchanged.
        assertEquals("city_name=%E4%B8%8A%E6%B5%B7", sent[1]);
        assertEquals("上海", reply[0].getString("city_name"));
    }
}
