// Stand-in for the staggered grid library's image view (in the app's customised form, which also
// loads from a URL): its height is its width times the ratio set; setImageWithURL loads through
// Picasso, showing the default drawable until (or unless) the picture arrives.
package com.etsy.android.grid.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class DynamicHeightImageView extends ImageView {
    private double heightRatio;
    private int defaultDrawable;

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

    public void setDefaultDrawable(int resId) {
        defaultDrawable = resId;
    }

    public void setImageWithURL(String url) {
        if (url == null || url.isEmpty()) {
            if (defaultDrawable != 0) {
                setImageResource(defaultDrawable);
            }
            return;
        }
        com.squareup.picasso.RequestCreator request = Picasso.with(getContext()).load(url);
        if (defaultDrawable != 0) {
            request = request.placeholder(defaultDrawable).error(defaultDrawable);
        }
        request.into(this);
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
