/*
 * Pull-to-refresh layout that builds its own header when it is constructed. Every constructor runs
 * initHeader, which creates a HeyHeaderView, installs it as the header view and passes it to a();
 * getHeader returns that same instance so callers can reach the header after inflation.
 */
package com.elreria.android.hey.view.loading;

import android.content.Context;
import android.util.AttributeSet;

import com.chanven.lib.cptr.PtrFrameLayout;

/**
 *
 * 自定义的下拉刷新
 */

public class HeyFramLayout extends PtrFrameLayout {

    private HeyHeaderView header;

    public HeyFramLayout(Context context) {
        super(context);
        initHeader();
    }

    public HeyFramLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader();
    }

    public HeyFramLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHeader();
    }

    private void initHeader() {
        header = new HeyHeaderView(getContext());
        setHeaderView(header);
        a(header);
    }

    public HeyHeaderView getHeader() {
        return header;
    }

}
