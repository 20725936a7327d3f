/*
 * Keeps the floating section header in step with the contact list while it scrolls. The header
 * text changes whenever the first visible row changes. When the next section starts at the second
 * visible row, the header slides up as that section arrives.
 */
package com.elreria.android.hey.ui.friend.contact;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

class SectionScrollListener implements AbsListView.OnScrollListener {
    final ContactActivity activity;

    SectionScrollListener(ContactActivity contactactivity) {
        this.activity = contactactivity;
    }

    @Override
    public void onScroll(AbsListView abslistview, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Finds the section of the top row and the position where the following section starts,
        // both computed by contactAdapter.
        int section = activity.contactAdapter.getSectionForPosition(firstVisibleItem);
        int nextSectionPosition = activity.contactAdapter.getPositionForSection(section + 1);
        // Reset the margin and text only when the top row changes, not on every scroll pixel.
        if (firstVisibleItem != activity.lastFirstVisible) {
            ViewGroup.MarginLayoutParams marginlayoutparams = (ViewGroup.MarginLayoutParams) activity.titleLayout.getLayoutParams();
            marginlayoutparams.topMargin = 0;
            activity.titleLayout.setLayoutParams(marginlayoutparams);
            // The section value is shown as the character with that code, so 65 would show "A".
            activity.titleView.setText((new StringBuilder()).append((char) section).toString());

        }
        // push the section header up when the next section reaches it
        if (nextSectionPosition == firstVisibleItem + 1) {
            View view = abslistview.getChildAt(0);
            if (view != null) {
                int titleHeight = activity.titleLayout.getHeight();
                int bottom = view.getBottom();
                ViewGroup.MarginLayoutParams marginlayoutparams1 = (ViewGroup.MarginLayoutParams) activity.titleLayout.getLayoutParams();
                if (bottom < titleHeight) {
                    // Negative margin equal to the overlap. For example, a 40-pixel header with
                    // the top row's bottom at 25 gets a top margin of -15.
                    marginlayoutparams1.topMargin = (int) (float) (bottom - titleHeight);
                    activity.titleLayout.setLayoutParams(marginlayoutparams1);
                } else
                if (marginlayoutparams1.topMargin != 0) {
                    marginlayoutparams1.topMargin = 0;
                    activity.titleLayout.setLayoutParams(marginlayoutparams1);
                }
            }
        }
        // Remembered on the activity so the next event can tell whether the top row changed.
        activity.lastFirstVisible = firstVisibleItem;

    }

    @Override
    public void onScrollStateChanged(AbsListView abslistview, int scrollState) {
    }
}
