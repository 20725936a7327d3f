package com.elreria.android.hey.logic.request;

import com.google.gson.reflect.TypeToken;
import com.elreria.android.hey.modle.jsonresult.DefaultAuthorResult;

// Captures the generic type used by Gson to parse the author response
class AuthorResultTypeToken extends TypeToken<DefaultAuthorResult>
{
    final AuthorListener outer;

    /**
     * A fresh token is made per parse; its getType() gives Gson DefaultAuthorResult.
     */
    AuthorResultTypeToken(AuthorListener listener)
    {
        super();
        outer = listener;
    }
}
