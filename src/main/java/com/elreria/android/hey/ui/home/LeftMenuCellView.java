/*
 * A drawer menu row with an icon, a title and a count badge. The child views are found after
 * layout inflation, so setup and setCount work only on rows inflated from a layout with those ids.
 * The badge is visible only for a positive count.
 */
package com.elreria.android.hey.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elreria.android.hey.R;

public class LeftMenuCellView extends RelativeLayout {

    public ImageView iconView;
    public TextView titleView, countView;
    /**
     * Last count set. HomeActivity.onClick reads it to pick the friend tab.
     */
    public int count;

    public LeftMenuCellView(Context context) {
        super(context);
    }

    public LeftMenuCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LeftMenuCellView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Each child view is looked up here rather than in a constructor, since children exist
        // only once inflation has finished.
        countView = (TextView) findViewById(R.id.item_left_drawer_cell_num);
        titleView = (TextView) findViewById(R.id.item_left_drawer_cell_title);
        iconView = (ImageView) findViewById(R.id.item_left_drawer_cell_icon);
    }

    public void setCount(int count) {
        this.count = count;
        // Zero or a negative count hides the badge; the text is still updated, so it is current
        // when the badge is shown again.
        countView.setVisibility(count > 0 ? VISIBLE : GONE);
        countView.setText(String.valueOf(count));
    }

    public void setup(int icon, String title, int count) {
        this.count = count;
        iconView.setImageResource(icon);
        titleView.setText(title);
        setCount(count);
    }
}
