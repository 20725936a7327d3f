// Stand-in for the Volley fork's Volley factory (outside HTTP library): a request queue over a stack.
package com.android.volley.toolbox;

import android.content.Context;

import com.android.volley.RequestQueue;

public class Volley {

    /** The queue runs once start() is called. */
    public static RequestQueue newRequestQueue(Context context, HttpStack stack) {
        return new RequestQueue(stack);
    }
}
