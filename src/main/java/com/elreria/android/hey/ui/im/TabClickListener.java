/*
 * Click handler for ConversationFragment's two-tab row. The clicked tab is selected and the other
 * is deselected. Index 0 sets robotResolved to true and any other index sets it to false.
 */
package com.elreria.android.hey.ui.im;

import android.view.View;
import android.widget.LinearLayout;

class TabClickListener implements View.OnClickListener{
    final ConversationFragment fragment;
    final LinearLayout tabs;

    TabClickListener(ConversationFragment conversationFragment, LinearLayout tabLayout){
        fragment = conversationFragment;
        tabs = tabLayout;
    }

    @Override
    public void onClick(View v) {
        v.setSelected(true);
        if (tabs.indexOfChild(v) == 0) {
            tabs.getChildAt(1).setSelected(false);
            fragment.robotResolved = true;
        } else {
            fragment.robotResolved = false;
            tabs.getChildAt(0).setSelected(false);
        }
    }
}
