// Stand-in for the pull-to-refresh library's layout: a header above one content view. Pulling the
// content down from its top moves the header in; letting go past the refresh offset (the
// indicator's d(px), else 1.2 header heights) starts a refresh (with setPullToRefresh(true), reaching
// it is enough), which holds the header until refreshComplete()/finishRefresh(). Header and handler
// are told as the library tells them (see i, c_2). When load-more is enabled and the content is a
// ListView, a footer TextView with the app's id R.id.loadmore_default_footer_tv is added to it;
// clicking it asks the load-more listener for the next page, until loadMoreComplete(false) /
// finishLoadMore(false) says there is no more.
package com.chanven.lib.cptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.chanven.lib.cptr.a.a_2;
import com.chanven.lib.cptr.b.j;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.elreria.android.hey.R;

import java.util.ArrayList;
import java.util.List;

public class PtrFrameLayout extends ViewGroup {
    static final byte STATUS_INIT = 1, STATUS_PREPARE = 2, STATUS_LOADING = 3, STATUS_COMPLETE = 4;

    private final List<i> uiHandlers = new ArrayList<i>();
    private final a_2 indicator = new a_2();
    private View header;
    private View content;
    private PtrDefaultHandler ptrHandler;
    private byte status = STATUS_INIT;
    private boolean pullToRefresh;
    private float lastY;
    private boolean pulling;

    private TextView footer;
    private boolean loadMoreEnable;
    private boolean hasMore = true;
    private boolean loadingMore;
    private j loadMoreHandler;
    private OnLoadMoreListener loadMoreListener;

    public PtrFrameLayout(Context context) {
        super(context);
    }

    /**
     * The XML attributes are not read here, while the library takes settings such as resistance,
     * close durations and the header and content ids from them.
     */
    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setHeaderView(View view) {
        if (header != null) {
            removeView(header);
        }
        header = view;
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Adds a header (UI) handler. */
    public void a(i handler) {
        if (!uiHandlers.contains(handler)) {
            uiHandlers.add(handler);
        }
    }

    public void setPtrHandler(PtrDefaultHandler handler) {
        ptrHandler = handler;
    }

    public void setPullToRefresh(boolean pullToRefresh) {
        this.pullToRefresh = pullToRefresh;
    }

    private View content() {
        if (content == null) {
            for (int k = 0; k < getChildCount(); k++) {
                if (getChildAt(k) != header) {
                    content = getChildAt(k);
                }
            }
        }
        return content;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        if (header != null) {
            header.measure(width, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        if (content() != null) {
            content.measure(width, MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int pos = indicator.k();
        if (header != null) {
            header.layout(0, pos - header.getMeasuredHeight(), r - l, pos);
        }
        if (content() != null) {
            content.layout(0, pos, r - l, pos + content.getMeasuredHeight());
        }
    }

    private int refreshOffset() {
        int offset = indicator.refreshOffset();
        return offset > 0 ? offset : (int) (1.2f * (header == null ? 0 : header.getMeasuredHeight()));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                boolean atTop = content() == null || !content.canScrollVertically(-1);
                if (header != null && ((dy > 0 && atTop) || indicator.k() > 0)) {
                    if (!pulling) {
                        pulling = true;
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                    onPull(dy / 1.7f);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    onRelease();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void onPull(float delta) {
        int pos = Math.max(0, indicator.k() + Math.round(delta));
        if (status == STATUS_INIT && pos > 0) {
            status = STATUS_PREPARE;
            for (i h : uiHandlers) {
                h.b(this);
            }
        }
        moveTo(pos, true);
        if (pullToRefresh && status == STATUS_PREPARE && pos >= refreshOffset()) {
            startRefresh();
        }
    }

    private void onRelease() {
        if (status == STATUS_PREPARE && indicator.k() >= refreshOffset()) {
            startRefresh();
        }
        if (status == STATUS_LOADING) {
            moveTo(Math.min(indicator.k(), refreshOffset()), false);
        } else {
            backToTop();
        }
    }

    private void startRefresh() {
        status = STATUS_LOADING;
        for (i h : uiHandlers) {
            h.c(this);
        }
        if (ptrHandler != null) {
            ptrHandler.onRefreshBegin(this);
        }
    }

    /**
     * The header jumps to its new place at once here, while the library scrolls it there over a
     * set duration.
     */
    private void moveTo(int pos, boolean underTouch) {
        indicator.moveTo(pos);
        for (i h : new ArrayList<i>(uiHandlers)) {
            h.a(this, underTouch, status, indicator);
        }
        requestLayout();
    }

    private void backToTop() {
        moveTo(0, false);
        if (status != STATUS_LOADING) {
            status = STATUS_INIT;
            for (i h : uiHandlers) {
                h.a(this);
            }
        }
    }

    /**
     * The header closes at once here, while the library can hold the refreshing state for a
     * minimum loading time before it closes.
     */
    public void refreshComplete() {
        if (status == STATUS_LOADING) {
            status = STATUS_COMPLETE;
            for (i h : uiHandlers) {
                h.d(this);
            }
        }
        if (!pulling) {
            backToTop();
        }
    }

    public void finishRefresh() {
        refreshComplete();
    }

    public void setOnLoadMoreListener(j listener) {
        loadMoreHandler = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
        if (!(content() instanceof ListView)) {
            return;
        }
        ListView list = (ListView) content;
        if (enable && footer == null) {
            footer = new TextView(getContext());
            footer.setId(R.id.loadmore_default_footer_tv);
            footer.setGravity(Gravity.CENTER);
            footer.setPadding(0, 30, 0, 30);
            // Only a footer click loads more here, while the library, with auto load-more on, also
            // loads more when the list is scrolled to its end.
            footer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadMore();
                }
            });
            list.addFooterView(footer);
        } else if (!enable && footer != null) {
            list.removeFooterView(footer);
            footer = null;
        }
        showFooterText();
    }

    private void loadMore() {
        if (!loadMoreEnable || !hasMore || loadingMore) {
            return;
        }
        loadingMore = true;
        showFooterText();
        if (loadMoreHandler != null) {
            loadMoreHandler.a();
        }
        if (loadMoreListener != null) {
            loadMoreListener.loadMore();
        }
    }

    private void showFooterText() {
        if (footer != null) {
            footer.setText(loadingMore ? "正在加载..." : hasMore ? "点击加载更多" : "已经全部加载完毕");
        }
    }

    public void loadMoreComplete(boolean hasMore) {
        loadingMore = false;
        setHasMore(hasMore);
    }

    public void finishLoadMore(boolean hasMore) {
        loadMoreComplete(hasMore);
    }

    /** loadMoreComplete under the short name the app also calls. */
    public void a(boolean hasMore) {
        loadMoreComplete(hasMore);
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        showFooterText();
    }
}
