/*
 * Owns a Volley request queue built on AuthHurlStack, so requests queued through addRequest carry
 * the auth headers, and turns a JSON error body into a message string. The field initializer
 * creates the queue and the constructor starts it, so each instance holds its own queue.
 */
package com.elreria.android.hey.logic.error;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.elreria.android.hey.util.AppContext;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseHeaderProvider {

    public RequestQueue requestQueue = Volley.newRequestQueue(AppContext.getApplication(), new AuthHurlStack());

    public BaseHeaderProvider() {
        requestQueue.start();
    }

    public void addRequest(Request request) {
        requestQueue.add(request);
    }

    public String getBaseUrl() {
        return "http://api.sample-app.example";
    }

    public String parseErrorMessage(JSONObject json) {
        String message = null;
        if (json != null) {
            try {
                // errcode 10005 maps to "401", the same string ErrorMessages returns for an HTTP
                // 401. Otherwise an "error" key yields error_description, and a nonzero errcode
                // yields errmsg; an errcode of 0 or no known key leaves null.
                if(json.has("errcode") && json.getInt("errcode")==10005)
                    message = "401";
                else if (json.has("error"))
                    message = json.getString("error_description");
                else if(json.has("errcode") && json.getInt("errcode") !=0)
                    message = json.getString("errmsg");

            } catch (JSONException e) {
                // For example, an "error" key without "error_description" makes getString throw,
                // and the exception text is returned instead of null.
                e.printStackTrace();
                message = e.getMessage();
            }
        }
        return message;
    }

}
