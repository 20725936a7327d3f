// Stand-in for the pull-to-refresh library's refresh handler as the app reaches it under the short
// name c_2: a(frame) is told when a pull starts a refresh.
package com.chanven.lib.cptr;

public abstract class c_2 extends PtrDefaultHandler {
    public abstract void a(PtrFrameLayout frame);

    @Override
    public final void onRefreshBegin(PtrFrameLayout frame) {
        a(frame);
    }
}
