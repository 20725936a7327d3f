// Stand-in for the Volley fork's NetworkResponse (outside HTTP library): status, body and headers
// of a reply. statusCode is -1 when no HTTP status was had (the network failed).
package com.android.volley;

import java.util.Map;

public class NetworkResponse {

    public final int statusCode;
    public final byte[] data;
    public final Map<String, String> headers;

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
    }
}
