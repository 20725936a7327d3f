/*
 * Lets the parent measure as usual, then sets the height to the measured width.
 */
package com.android.dennis.view.image;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A NetworkImageView as tall as it is wide.
 */
public class SquareImageView extends NetworkImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height spec is ignored: a measured width of 300 px makes the view 300 px high even
        // where the parent allows less.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
