/*
 * Click handler for the conversation list's add button; each click opens the fragment's blurred
 * chat menu dialog.
 */
package com.elreria.android.hey.ui.im;

import android.view.View;

class BlurClickListener implements View.OnClickListener{
    final ConversationListFragment fragment;

    BlurClickListener(ConversationListFragment conversationListFragment){
        fragment = conversationListFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showBlurDialog();
    }
}
