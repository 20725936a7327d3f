// Stands in for an outside local-store client (not served on Maven Central): finds a stored
// object by id in the app's default database (the one com.b.a.a.a_2.a(Context) opens).
package com.common.data.store;

import android.content.Context;

import com.common.data.store.exception.ApiException;

public class ApiClient {

    private final Context context;

    private ApiClient(Context context) {
        this.context = context;
    }

    public static ApiClient getInstance(Context context) {
        return new ApiClient(context);
    }

    /** The object of this class with this id, or null. */
    public <T> T get(Class<T> type, Object id) throws ApiException {
        com.b.a.a.a_2 db = com.b.a.a.a_2.a(context);
        try {
            return db.a(type, id);
        } catch (com.b.a.a.c.b_2 e) {
            throw new ApiException(e);
        } finally {
            db.d();
        }
    }
}
