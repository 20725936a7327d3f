/*
 * Builds one text tab for each page of a ViewPager's adapter inside a horizontally scrolling
 * strip, and keeps the strip in step with the pager. The pager listener passes each scroll
 * position and offset to the strip, which slides its underline between tabs. When a page is
 * selected, the row scrolls so that its tab is centred. Tapping a tab sets the pager's current
 * item, which fires those same callbacks. setDistributeEvenly only affects tabs built by a later
 * setViewPager call.
 */
package com.elreria.android.hey.view.scrolltab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one per page title of a ViewPager, with a bar under the selected one. A tap on a
 * tab shows its page; paging moves the bar.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * The scroll view's only child; it holds the tabs and draws the underline.
     */
    private final TabStrip tabStrip;

    private boolean distributeEvenly;

    private ViewPager viewPager;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill viewport stretches the strip to at least the view's width, so evenly weighted tabs
        // share the full width.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Old tabs are cleared even when the new pager is null or has no adapter.
        tabStrip.removeAllViews();
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                // offset is the fraction, 0 to 1, of the way toward position + 1; it moves the
                // underline between the two tabs.
                tabStrip.select(position, offset);
            }

            @Override
            public void onPageSelected(int position) {
                tabStrip.select(position, 0f);
                View tab = tabStrip.getChildAt(position);
                if (tab != null) {
                    // Scrolls so the tab's centre lines up with the row's centre; for example, a
                    // 120 px tab at left 500 in a 360 px row scrolls to 500 - (360 - 120) / 2 =
                    // 380. HorizontalScrollView clamps the value at the ends.
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            }
        });
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // 12 dp converted to pixels, for example 36 px at density 3.
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            tab.setPadding(padding, 0, padding, 0);
            tab.setText(adapter.getPageTitle(i));
            // A final copy of the loop index for the click listener to capture.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SlidingTabLayout.this.viewPager.setCurrentItem(position);
                }
            });
            // Even tabs get width 0 and weight 1, so each takes an equal share; otherwise each tab
            // is as wide as its text.
            LinearLayout.LayoutParams lp = distributeEvenly
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            tabStrip.addView(tab, lp);
        }
        // Marks the pager's current page straight away, without waiting for a page event.
        tabStrip.select(viewPager.getCurrentItem(), 0f);
    }

    static class TabStrip extends LinearLayout {

        private final Paint paint = new Paint();

        /**
         * Index of the tab the underline starts from; offset moves the underline toward the next
         * tab.
         */
        private int selected;

        private float offset;

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw by default; this turns drawing on so the underline
            // appears.
            setWillNotDraw(false);
            paint.setColor(Color.WHITE);
        }

        void select(int position, float offset) {
            this.selected = position;
            this.offset = offset;
            for (int i = 0; i < getChildCount(); i++) {
                // Selection state and text colour both follow position, and the cast relies on
                // every child being a TextView, as setViewPager creates them.
                getChildAt(i).setSelected(i == position);
                ((TextView) getChildAt(i)).setTextColor(i == position ? Color.WHITE : Color.LTGRAY);
            }
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View tab = getChildAt(selected);
            // With no tab at that index, for example before any tabs are added, no underline is
            // drawn.
            if (tab == null) {
                return;
            }
            float left = tab.getLeft();
            float right = tab.getRight();
            View next = getChildAt(selected + 1);
            // Moves both edges toward the next tab; with offset 0.25, a tab spanning 0–100 and a
            // next tab spanning 100–260 give an underline from 25 to 140.
            if (offset > 0f && next != null) {
                left += (next.getLeft() - left) * offset;
                right += (next.getRight() - right) * offset;
            }
            // 3 dp thick, drawn along the bottom edge.
            float thickness = 3 * getResources().getDisplayMetrics().density;
            canvas.drawRect(left, getHeight() - thickness, right, getHeight(), paint);
        }
    }
}
