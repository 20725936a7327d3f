// Stands in for xUtils3's Callback.CommonCallback under an obfuscated name: a(T) success,
// a(Throwable, boolean) error, a(c) cancelled, c_() finished.
package org.a.b.a_2;

public interface d<T> {

    void a(T result);

    void a(Throwable ex, boolean isOnCallback);

    void a(c cex);

    void c_();
}
