/*
 * Dialog button handler for ConversationFragment. It dismisses the dialog and then, in exit mode,
 * asks the fragment to show its evaluation. Otherwise it goes back one step by popping the child
 * back stack if that stack has entries, or by finishing the host activity.
 */
package com.elreria.android.hey.ui.im;

import android.app.AlertDialog;
import android.support.v4.app.FragmentManager;
import android.view.View;

class ConfirmBackClickListener implements View.OnClickListener {
    final ConversationFragment fragment;
    final AlertDialog dialog;
    final boolean exitFlag;

    ConfirmBackClickListener(ConversationFragment conversationFragment, AlertDialog alertDialog, boolean exit) {
        fragment = conversationFragment;
        dialog = alertDialog;
        exitFlag = exit;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (exitFlag) {
            // Passes empty text, false and the fragment's isRobot flag; exitFlag is always true on
            // this branch.
            fragment.showEvaluation(false, "", fragment.isRobot, exitFlag);
        } else {
            FragmentManager childFragmentManager = fragment.getChildFragmentManager();
            if (childFragmentManager.getBackStackEntryCount() > 0) {
                childFragmentManager.popBackStack();
            } else {
                fragment.getActivity().finish();
            }
        }
    }
}
