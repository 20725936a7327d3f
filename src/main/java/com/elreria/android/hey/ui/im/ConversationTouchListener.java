/*
 * Collapses the conversation's input bar when the user presses down anywhere this listener is
 * attached.
 */
package com.elreria.android.hey.ui.im;

import android.view.MotionEvent;
import android.view.View;

class ConversationTouchListener implements View.OnTouchListener {

    final ConversationFragment fragment;

    ConversationTouchListener(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!fragment.inputBar.isCollapsed())
                    fragment.inputBar.reset();
                break;
        }
        // Returning false leaves the event unconsumed, so the touched view still scrolls and
        // clicks normally.
        return false;
    }
}
