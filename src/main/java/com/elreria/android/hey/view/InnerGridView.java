/*
 * A GridView that measures its height to fit all its items, so it can sit inside a scrolling
 * parent without scrolling itself. onMeasure replaces the height spec with a very large AT_MOST
 * bound.
 */
package com.elreria.android.hey.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Description:内嵌girdivew，让gridview完全显示出所有的item，
 * 使其不能滚动
 */
public class InnerGridView extends GridView {

    public InnerGridView(Context context) {
        super(context);
    }

    public InnerGridView(Context context,AttributeSet attrs) {
            super(context, attrs);
    }

    public InnerGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by 2 keeps the size inside the 30 bits MeasureSpec allows, since the top
        // two bits hold the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);

    }
}
