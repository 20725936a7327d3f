/*
 * Turns a row of star views into a rating. The tapped star's 1-based position is stored as
 * humanStars, and the stars up to it are selected while those after it are cleared.
 */
package com.elreria.android.hey.ui.im;

import android.view.View;
import android.widget.LinearLayout;

class EvaluationStarClickListener implements View.OnClickListener {

    final ConversationFragment fragment;
    final LinearLayout layout;

    EvaluationStarClickListener(ConversationFragment fragment, LinearLayout layout) {
        this.fragment = fragment;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        final int index = layout.indexOfChild(v);
        final int total = layout.getChildCount();
        fragment.humanStars = index + 1;
        // With five stars, tapping the third (index 2) gives humanStars 3, selects stars 0–2 if it
        // was unselected, and always clears stars 3–4.
        if (!v.isSelected()) {
            for (int i = index; i >= 0; i--) {
                View childView = layout.getChildAt(i);
                childView.setSelected(true);
            }
        }
        for (int j = index + 1; j < total; j++) {
            layout.getChildAt(j).setSelected(false);
        }
    }
}
