// Stand-in for the Volley fork's Cache (outside HTTP library); only its Entry type is used. This
// stand-in keeps no cache, so an entry carries nothing.
package com.android.volley;

public interface Cache {

    class Entry {
    }
}
