// Stand-in for the pull-to-refresh library's refresh handler: told when a pull starts a refresh.
package com.chanven.lib.cptr;

public abstract class PtrDefaultHandler {
    public abstract void onRefreshBegin(PtrFrameLayout frame);
}
