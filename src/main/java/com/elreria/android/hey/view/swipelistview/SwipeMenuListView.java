/*
 * Turns horizontal drags on rows into menu swipes and leaves vertical ones to the list. A down
 * records the start point, finds the row under it and closes any other open row; a move that is
 * mostly sideways and past the touch slop makes the list take the gesture, cancels the list's own
 * handling, and from then on drags the row's offset. On release the row snaps open or shut, and
 * the open row is tracked so the next touch elsewhere can close it. The touch fields are shared
 * between the intercept and touch handlers and are reset by each down.
 */
package com.elreria.android.hey.view.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list whose rows open a menu when swiped to the left. The menu's items come from the menu
 * creator; a tap on one reports (row position, menu, item index), and the row closes unless the
 * listener returns true.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;

    private final int touchSlop;
    private float downX, downY;
    /**
     * The row under the current gesture, or null over a non-swipe child or empty space.
     */
    private SwipeMenuLayout touchedRow;
    /**
     * At most one row is recorded as open; it is set only when a swipe ends past half the menu
     * width.
     */
    private SwipeMenuLayout openRow;
    /**
     * The row's offset at the down, so a drag on an already open row continues from where it
     * stands.
     */
    private int startOffset;
    private boolean swiping;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Every row is wrapped by the adapter wrapper; null passes through to clear the list.
        super.setAdapter(adapter == null ? null : new SwipeMenuAdapter(adapter, this));
    }

    void onMenuItemClick(SwipeMenuLayout row, int index) {
        // Without a listener, or when it returns false, the row closes.
        boolean keepOpen = menuItemClickListener != null
                && menuItemClickListener.onMenuItemClick(row.position, row.menu, index);
        if (!keepOpen) {
            closeRow(row);
        }
    }

    private void closeRow(SwipeMenuLayout row) {
        row.setOffset(0);
        // Only clears the record when this row is the one recorded, so closing another row keeps
        // it.
        if (openRow == row) {
            openRow = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The down is recorded here because the list sees it before any row does, and
            // onTouchEvent relies on touchedRow set here.
            onDown(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && startSwipe(ev)) {
            // Returning true takes the rest of the gesture away from the row's child views.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A tap on the content of the open row only closes it.
                if (openRow != null && openRow == touchedRow && ev.getX() < openRow.getWidth() - openRow.getOffset()) {
                    closeRow(openRow);
                    // Consuming the down keeps the list from starting a click on that row.
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Also checked here, since moves reach this handler directly when no child took
                // the down.
                if (swiping || startSwipe(ev)) {
                    // Down at x 500 with startOffset 0, finger at x 380: offset 120, clamped to
                    // the menu width.
                    touchedRow.setOffset(startOffset + (int) (downX - ev.getX()));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    // With a 200 px menu an offset of 120 opens it fully and 100 or less closes
                    // it.
                    if (touchedRow.getOffset() > touchedRow.getMenuWidth() / 2) {
                        touchedRow.setOffset(touchedRow.getMenuWidth());
                        openRow = touchedRow;
                    } else {
                        closeRow(touchedRow);
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Finds the row under the finger; touching any other row closes the one that is open.
     */
    private void onDown(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        swiping = false;
        int position = pointToPosition((int) downX, (int) downY);
        // Child indexes count from the first visible row, not from the adapter position.
        View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
        // Headers, footers or any other child that is not a swipe row give null, so no swipe
        // starts.
        touchedRow = child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
        if (openRow != null && openRow != touchedRow) {
            closeRow(openRow);
        }
        startOffset = touchedRow == null ? 0 : touchedRow.getOffset();
    }

    /**
     * A move mostly sideways and past the touch slop starts a swipe; the list's own handling of
     * the gesture is cancelled.
     */
    private boolean startSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        float dy = Math.abs(ev.getY() - downY);
        // Returns the current state, so repeated calls after the swipe has started change nothing.
        if (swiping || touchedRow == null || dx <= touchSlop || dx <= dy) {
            return swiping;
        }
        swiping = true;
        // A copy sent as a cancel makes the list drop the press or scroll it began for this
        // gesture; the obtained event is recycled afterwards.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
        return true;
    }
}
