// Stand-in for the Volley fork's Cache (outside HTTP library); only its Entry type is used: what a
// reply says about itself for caching.
package com.android.volley;

import java.util.Map;

public interface Cache {

    class Entry {
        public byte[] data;
        public String etag;
        /** Time to live, in milliseconds since the epoch. */
        public long ttl;
        public Map<String, String> responseHeaders;
    }
}
