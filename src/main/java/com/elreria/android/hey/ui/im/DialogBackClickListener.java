/*
 * Dialog button handler for ConversationFragment. It dismisses the dialog and then goes back one
 * step: it pops the fragment's child back stack if that stack has entries, and otherwise finishes
 * the host activity.
 */
package com.elreria.android.hey.ui.im;

import android.app.AlertDialog;
import android.support.v4.app.FragmentManager;
import android.view.View;

class DialogBackClickListener implements View.OnClickListener {
    final ConversationFragment fragment;
    final AlertDialog dialog;

    DialogBackClickListener(ConversationFragment conversationFragment, AlertDialog alertDialog) {
        fragment = conversationFragment;
        dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        FragmentManager childFragmentManager = fragment.getChildFragmentManager();
        if (childFragmentManager.getBackStackEntryCount() > 0) {
            childFragmentManager.popBackStack();
        } else {
            fragment.getActivity().finish();
        }
    }
}
