// Stand-in for the staggered grid library's image view, in the app's customised form: the app's
// NetworkImageView (default drawable, loading from a URL through Picasso) whose height is its width
// times the ratio set.
package com.etsy.android.grid.util;

import android.content.Context;
import android.util.AttributeSet;

import com.android.dennis.view.image.NetworkImageView;

public class DynamicHeightImageView extends NetworkImageView {
    private double heightRatio;

    public DynamicHeightImageView(Context context) {
        super(context);
    }

    public DynamicHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeightRatio(double ratio) {
        if (ratio != heightRatio) {
            heightRatio = ratio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (heightRatio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            setMeasuredDimension(width, (int) (width * heightRatio));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
