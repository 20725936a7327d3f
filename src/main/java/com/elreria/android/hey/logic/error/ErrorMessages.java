/*
 * Maps a Volley error's HTTP status to a display string: 401 becomes "401" and -1 gets a
 * network-check message. Any other status, or a missing error or response, gives null.
 */
package com.elreria.android.hey.logic.error;

import com.android.volley.error.VolleyError;

public class ErrorMessages {
    public static String getErrorMessage(VolleyError volleyError){
        String error = null;
        if(volleyError!=null && volleyError.networkResponse!=null){
            if(volleyError.networkResponse.statusCode == 401)
                error = "401";
            else if(volleyError.networkResponse.statusCode == -1)
                error = "搜索失败，请检查您的网络是否正常!";
        }

        return error;
    }
}
