// Stand-in for the Volley fork's ParseError (outside HTTP library): a reply that could not be read.
package com.android.volley.error;

public class ParseError extends VolleyError {

    public ParseError(Throwable cause) {
        super(cause);
    }
}
