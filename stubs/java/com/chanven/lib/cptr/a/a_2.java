// Stand-in for the pull-to-refresh library's position indicator as the app reaches it under the
// short name a_2: k() is how far the header is pulled down (px); d(px) sets the pull that starts a
// refresh and at which the header stays while refreshing.
package com.chanven.lib.cptr.a;

public class a_2 {
    private int currentPos;
    private int offsetToRefresh;

    public int k() {
        return currentPos;
    }

    public void d(int offset) {
        offsetToRefresh = offset;
    }

    /** The frame's own access: moves the header, and reads the refresh offset (0 = not set). */
    public void moveTo(int pos) {
        currentPos = pos;
    }

    public int refreshOffset() {
        return offsetToRefresh;
    }
}
