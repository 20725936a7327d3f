/*
 * Builds one list row from the adapter's view and a horizontal strip of buttons, one per menu item
 * in the creator's order, each reporting its index to the list when clicked. The offset is the
 * only moving state: the list sets it while swiping, it is clamped to between zero and the
 * measured menu width, and layout shifts both children left by it. Measuring gives the content the
 * row's width and its natural or fixed height, then sizes the menu to that height at its own
 * width.
 */
package com.elreria.android.hey.view.swipelistview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One list row: the adapter's own view, with the swipe menu laid out just past its right edge.
 * Swiping left by the offset slides the content out and the menu in.
 */
class SwipeMenuLayout extends ViewGroup {
    View contentView;
    final LinearLayout menuView;
    final SwipeMenu menu;
    int position;
    private int offset;

    /**
     * The list is kept only by the click listeners, so a tap on a button goes back through the
     * list, which decides whether the row closes.
     */
    SwipeMenuLayout(Context context, View contentView, SwipeMenu menu, final SwipeMenuListView listView) {
        super(context);
        this.contentView = contentView;
        this.menu = menu;
        menuView = new LinearLayout(context);
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < menu.items.size(); i++) {
            SwipeMenuItem item = menu.items.get(i);
            TextView button = new TextView(context);
            button.setGravity(Gravity.CENTER);
            button.setBackground(item.background);
            // The title is optional; without one the button shows only its background and icon.
            if (item.title != null) {
                button.setText(item.title);
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
                button.setTextColor(item.titleColor);
            }
            // An icon of 0 means none; a set icon is drawn above the title.
            if (item.icon != 0) {
                button.setCompoundDrawablesWithIntrinsicBounds(0, item.icon, 0, 0);
            }
            // Copied per pass so each listener reports its own item's index and not the loop's
            // last value.
            final int index = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listView.onMenuItemClick(SwipeMenuLayout.this, index);
                }
            });
            menuView.addView(button, new LinearLayout.LayoutParams(item.width, LayoutParams.MATCH_PARENT));
        }
        addView(contentView);
        addView(menuView);
    }

    /**
     * Re-adding at child index 0 keeps the content before the menu, so the menu is still drawn on
     * top of it.
     */
    void setContentView(View view) {
        if (view != contentView) {
            removeView(contentView);
            contentView = view;
            addView(contentView, 0);
        }
    }

    /**
     * Zero until the menu has been measured, so any offset set before the first measure pass
     * clamps to 0.
     */
    int getMenuWidth() {
        return menuView.getMeasuredWidth();
    }

    int getOffset() {
        return offset;
    }

    /**
     * With a menu 200 px wide, 250 becomes 200 and -30 becomes 0.
     */
    void setOffset(int value) {
        offset = Math.max(0, Math.min(value, getMenuWidth()));
        requestLayout();
        invalidate();
    }

    boolean isOpen() {
        return offset > 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        LayoutParams params = contentView.getLayoutParams();
        // A fixed positive height from the content's params is forced; otherwise the content picks
        // its own height.
        int childHeightSpec = params != null && params.height > 0
                ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        contentView.measure(widthMeasureSpec, childHeightSpec);
        int height = contentView.getMeasuredHeight();
        // Unspecified width lets the menu take the sum of its item widths, and it gets exactly the
        // content's height.
        menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(contentView.getMeasuredWidth(), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // With width 1080, offset 200 and a 200 px menu, content spans -200..880 and the menu
        // 880..1080.
        contentView.layout(-offset, 0, width - offset, height);
        menuView.layout(width - offset, 0, width - offset + menuView.getMeasuredWidth(), height);
    }
}
