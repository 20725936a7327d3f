/*
 * Confirms the exit alert by clearing evaluationShown so later service events may prompt again,
 * then dismisses the dialog. It then pops the fragment's child back stack if it has entries, or
 * otherwise finishes the host activity.
 */
package com.elreria.android.hey.ui.im;

import android.app.AlertDialog;
import android.support.v4.app.FragmentManager;
import android.view.View;

class ExitDialogConfirmListener implements View.OnClickListener {

    final ConversationFragment fragment;
    final AlertDialog dialog;

    ExitDialogConfirmListener(ConversationFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        fragment.evaluationShown = false;
        dialog.dismiss();
        FragmentManager fragmentManager = fragment.getChildFragmentManager();
        int fragmentcount = fragmentManager.getBackStackEntryCount();
        if (fragmentcount > 0) {
            fragmentManager.popBackStack();
        } else {
            fragment.getActivity().finish();
        }
    }
}
