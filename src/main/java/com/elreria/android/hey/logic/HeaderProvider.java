package com.elreria.android.hey.logic;

import com.android.volley.Request;
import com.elreria.android.hey.logic.error.BaseHeaderProvider;

import org.json.JSONObject;

/**
 * Base of the services that call the backend: their request queue, base URLs, the login token,
 * and the reading of error replies (BaseHeaderProvider.parseErrorMessage: null on success).
 */
public class HeaderProvider extends BaseHeaderProvider {

    public void executeRequest(Request request) {
        addRequest(request);
    }

    /**
     * Base URL of the user and friend calls.
     */
    public String getApiClient() {
        return "http://api.service.example";
    }

    /**
     * The login token for the Bearer header of calls made outside the request queue.
     */
    public String getLoginToken() {
        return ServiceLocator.getLoginApi().getToken();
    }

    public String getErrorMessage(JSONObject json) {
        return parseErrorMessage(json);
    }

    public String parseResult(JSONObject json) {
        return parseErrorMessage(json);
    }

    public String parseResponse(JSONObject json) {
        return parseErrorMessage(json);
    }
}
