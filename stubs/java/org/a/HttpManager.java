// Stands in for xUtils3's HTTP manager as the obfuscated code reaches it (c_2.d(); unnamed there):
// a() runs a GET (a download when a save path is set), b() a POST, on org.xutils' own manager.
// Takes the obfuscated callbacks as well as org.xutils' own.
package org.a;

import org.a.b.a_2.c;
import org.a.b.a_2.d;
import org.a.b.a_2.f;
import org.a.f.g;
import org.xutils.common.Callback;
import org.xutils.common.util.ParameterizedTypeUtil;
import org.xutils.ex.HttpException;

import java.lang.reflect.Type;

public class HttpManager {

    private final org.xutils.HttpManager http;

    HttpManager(org.xutils.HttpManager http) {
        this.http = http;
    }

    public <T> void a(g params, d<T> callback) {
        http.get(params, bridge(callback));
    }

    public <T> void a(g params, Callback.CommonCallback<T> callback) {
        http.get(params, callback);
    }

    public <T> void b(g params, d<T> callback) {
        http.post(params, bridge(callback));
    }

    private static <T> Callback.CommonCallback<T> bridge(d<T> callback) {
        return callback instanceof f ? new Progress<T>((f<T>) callback) : new Common<T>(callback);
    }

    /** org.xutils reads the result type from the callback; here it is the obfuscated one's. */
    static class Common<T> implements Callback.TypedCallback<T> {
        final d<T> callback;

        Common(d<T> callback) {
            this.callback = callback;
        }

        @Override
        public Type getLoadType() {
            return ParameterizedTypeUtil.getParameterizedType(callback.getClass(), d.class, 0);
        }

        @Override
        public void onSuccess(T result) {
            callback.a(result);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            callback.a(ex instanceof HttpException ? new org.a.e.d((HttpException) ex) : ex, isOnCallback);
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
            callback.a(new c(cex.getMessage()));
        }

        @Override
        public void onFinished() {
            callback.c_();
        }
    }

    static class Progress<T> extends Common<T> implements Callback.ProgressCallback<T> {
        Progress(f<T> callback) {
            super(callback);
        }

        @Override
        public void onWaiting() {
            ((f<T>) callback).b();
        }

        @Override
        public void onStarted() {
            ((f<T>) callback).c();
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
            ((f<T>) callback).a(total, current, isDownloading);
        }
    }
}
