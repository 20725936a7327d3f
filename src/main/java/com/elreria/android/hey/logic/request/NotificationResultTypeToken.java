package com.elreria.android.hey.logic.request;

import com.google.gson.reflect.TypeToken;
import com.elreria.android.hey.modle.jsonresult.DefaultNotificationResult;

// Captures the generic type used by Gson to parse the notification response
class NotificationResultTypeToken extends TypeToken<DefaultNotificationResult>
{
    final NotificationListener outer;

    /**
     * Each parse builds one token; its getType() gives Gson DefaultNotificationResult.
     */
    NotificationResultTypeToken(NotificationListener listener)
    {
        super();
        outer = listener;
    }
}
