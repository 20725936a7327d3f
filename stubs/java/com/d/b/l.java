// Stands in for an obfuscated image-load callback: Picasso's Callback (a() success, b() error).
package com.d.b;

public interface l {

    void a();

    void b();
}
