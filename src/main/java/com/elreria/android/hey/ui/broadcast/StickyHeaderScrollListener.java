/*
 * A scroll listener for the broadcast list that keeps a floating time header in step with the list
 * and triggers load-more on its own. When scrolling stops with the last row visible, it clicks the
 * footer's load-more text. On each scroll with items present, it shows the header only when the
 * list is off its top, rewrites the header text when the first visible row changes, and pushes the
 * header up as the next time section arrives. pendingPosition remembers the last first visible row
 * between calls.
 */
package com.elreria.android.hey.ui.broadcast;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.elreria.android.hey.R;
import com.elreria.android.hey.util.TimeUtils;
import com.elreria.android.hey.util.ViewUtils;

class StickyHeaderScrollListener implements AbsListView.OnScrollListener {

    final UserBroadcastListFragment owner;

    StickyHeaderScrollListener(UserBroadcastListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // Compared against getCount() - 1, so this fires only when the very last row of
                // the list is visible.
                if (view.getLastVisiblePosition() == view.getCount() - 1) {
                    TextView loadmoreFooter = (TextView) owner.listFrame.findViewById(R.id.loadmore_default_footer_tv);

                    loadmoreFooter.setEnabled(true);
                    // Enabling and then clicking the footer text runs its own click handling,
                    // loading more without a user tap.
                    loadmoreFooter.performClick();
                }

                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        Log.i("-- onScroll", firstVisibleItem + " " + view.getScrollY());
        if (owner.broadcasts != null && owner.broadcasts.size() > 0) {
            // The header shows only when the list is scrolled off its top and the pull frame's
            // header is fully out of view, that is, its bottom is at or above 0.
            if (!owner.isListAtTop(owner.listView) && owner.listFrame.getHeader().getBottom() <= 0) {
                owner.timeLayout.setVisibility(View.VISIBLE);
            } else {
                owner.timeLayout.setVisibility(View.GONE);
            }

            String firstTimeTip = owner.adapter.getTimeTip(firstVisibleItem);
            int nextFirstPosition = owner.adapter.nextTimeTipIndex(firstTimeTip, firstVisibleItem);


            // The header's margin and text are reset only when the first visible row differs from
            // the previous call's.
            if (firstVisibleItem != owner.pendingPosition) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) owner.timeLayout.getLayoutParams();
                mlp.topMargin = 0;
                owner.timeLayout.setLayoutParams(mlp);
                String relativeTime = TimeUtils.formatRelativeTime(owner.adapter.getBroadcastInfo(firstVisibleItem).getCreate_time());
                ViewUtils.setStyledTime(owner.timeText, relativeTime);
            }

            // Push the sticky time header up while the next section's first item approaches.
            if (nextFirstPosition == firstVisibleItem + 1) {
                View childView = view.getChildAt(0);
                if (childView != null) {
                    int parentHeight = owner.timeLayout.getHeight();
                    int childBottom = childView.getBottom();
                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) owner.timeLayout.getLayoutParams();
                    if (childBottom < parentHeight) {
                        // Example: a 60px header over a first child whose bottom is at 40px gets
                        // topMargin -20, so it slides up by exactly the overlap.
                        mlp.topMargin = childBottom - parentHeight;
                        owner.timeLayout.setLayoutParams(mlp);
                    } else {
                        // The margin is reset only when it is nonzero, which avoids a new layout
                        // request on every scroll event.
                        if (mlp.topMargin != 0) {
                            mlp.topMargin = 0;
                            owner.timeLayout.setLayoutParams(mlp);
                        }
                    }
                }
            }
            // Stored after the update so the next call can tell whether the first row changed.
            owner.pendingPosition = firstVisibleItem;
        }
    }
}
