// Stand-in for the pull-to-refresh library's header interface as the app reaches it under the short
// name i: a(frame) reset, b(frame) pull begins, c(frame) refresh begins, d(frame) refresh complete,
// and a(frame, underTouch, status, indicator) on every move of the header (status: 1 idle,
// 2 pulling, 3 refreshing, 4 complete).
package com.chanven.lib.cptr;

import com.chanven.lib.cptr.a.a_2;

public interface i {
    void a(PtrFrameLayout frame);

    void b(PtrFrameLayout frame);

    void c(PtrFrameLayout frame);

    void d(PtrFrameLayout frame);

    void a(PtrFrameLayout frame, boolean isUnderTouch, byte status, a_2 indicator);
}
