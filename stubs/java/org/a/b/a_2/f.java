// Stands in for xUtils3's Callback.ProgressCallback under an obfuscated name: b() waiting,
// c() started, a(total, current, isDownloading) progress.
package org.a.b.a_2;

public interface f<T> extends d<T> {

    void b();

    void c();

    void a(long total, long current, boolean isDownloading);
}
