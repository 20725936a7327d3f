// Stand-in for the pull-to-refresh library's load-more listener as the app reaches it under the
// short name j: a() asks for the next page.
package com.chanven.lib.cptr.b;

public interface j {
    void a();
}
