/*
 * Scroll listener for the broadcast list that starts loading more when scrolling stops at the last
 * row, and keeps a sticky time bar above the list. The bar shows the time of the first visible
 * row. It is hidden at the top of the list or while the refresh header shows, and is pushed up by
 * the next group's first row as it arrives. pendingPosition remembers the last first-visible row
 * so the bar's text is reformatted only when that row changes.
 */
package com.elreria.android.hey.ui.broadcast;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.elreria.android.hey.R;
import com.elreria.android.hey.util.TimeUtils;
import com.elreria.android.hey.util.ViewUtils;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    final BroadcastListFragment owner;

    LoadMoreScrollListener(BroadcastListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE: // 空闲状态
                // Loading more is started by clicking the footer's text view, so it only happens
                // when that footer exists in the refresh layout.
                if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                    TextView tvFooter = (TextView) owner.refreshLayout.findViewById(R.id.loadmore_default_footer_tv);
                    if (tvFooter != null) {
                        tvFooter.setEnabled(true);
                        tvFooter.performClick();
                    }
                }
                break;
            case SCROLL_STATE_TOUCH_SCROLL://滚动状态
                break;
            case SCROLL_STATE_FLING:
                break;
            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (owner.broadcasts != null && owner.broadcasts.size() > 0) {
            if (!owner.isListAtTop(owner.listView)
                    && owner.refreshLayout.getHeader().getBottom() <= 0) {
                owner.timeLayout.setVisibility(View.VISIBLE);
            } else {
                owner.timeLayout.setVisibility(View.GONE);
            }

            //第一个时间提示
            String firstTimeTip = owner.adapter.getTimeTip(firstVisibleItem);
            //下一个时间提示的位置
            int nextTimeTipIndex = owner.adapter.nextTimeTipIndex(
                    firstTimeTip, firstVisibleItem);
            ViewGroup.MarginLayoutParams paramsOrigin = null;
            // Only a change of first visible row resets the margin and redraws the time, so
            // scrolling within one row leaves the push offset below intact.
            if (firstVisibleItem != owner.pendingPosition) {
                paramsOrigin = (ViewGroup.MarginLayoutParams) owner.timeLayout.getLayoutParams();
                paramsOrigin.topMargin = 0;
                owner.timeLayout.setLayoutParams(paramsOrigin);

                //设置标题栏时间
                long timestamp = owner.adapter.getBroadcastInfo(firstVisibleItem).getCreate_time();
                String dateTime = TimeUtils.formatRelativeTime(timestamp);

                ViewUtils.setStyledTime(owner.timeText, dateTime);
            }
            // The push applies only when the very next row begins a different time group.
            if (nextTimeTipIndex == (firstVisibleItem + 1)) {
                View firstView = view.getChildAt(0);

                if (firstView != null) {
                    int titleHeight = owner.timeLayout.getHeight();
                    int bottom = firstView.getBottom();

                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) owner.timeLayout
                            .getLayoutParams();
                    if (bottom < titleHeight) {
                        // A negative margin moves the bar up by the overlap. With a bar 60 high
                        // and a first row ending at 40, topMargin becomes -20.
                        float pushedDistance = bottom - titleHeight;
                        params.topMargin = (int) pushedDistance;
                        owner.timeLayout.setLayoutParams(params);

                    } else {
                        if (params.topMargin != 0) {
                            params.topMargin = 0;
                            owner.timeLayout.setLayoutParams(params);
                        }
                    }
                }
            }

            owner.pendingPosition = firstVisibleItem;
        }
    }
}
