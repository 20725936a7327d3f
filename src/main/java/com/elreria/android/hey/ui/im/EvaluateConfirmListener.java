/*
 * Submits the customer-service rating when the evaluation dialog is confirmed, then closes the
 * dialog and leaves the conversation. When evaluateFlag is set, the robot path sends the
 * fragment's robotResolved value. Otherwise the human path sends humanStars and the stored
 * message.
 */
package com.elreria.android.hey.ui.im;

import android.app.AlertDialog;
import android.support.v4.app.FragmentManager;
import android.view.View;

import io.rong.imlib.RongIMClient;

class EvaluateConfirmListener implements View.OnClickListener {

    final ConversationFragment fragment;
    final boolean evaluateFlag;
    final String message;
    final AlertDialog dialog;

    EvaluateConfirmListener(ConversationFragment fragment, boolean evaluateFlag, String message, AlertDialog dialog) {
        this.fragment = fragment;
        this.evaluateFlag = evaluateFlag;
        this.message = message;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (evaluateFlag) {
            RongIMClient.getInstance().evaluateCustomService(fragment.targetId, fragment.robotResolved, "");
        } else {
            // No human rating is sent unless a star count above zero was chosen.
            if (fragment.humanStars > 0) {
                RongIMClient.getInstance().evaluateCustomService(fragment.targetId, fragment.humanStars,
                        null, message);
            }
        }
        dialog.dismiss();
        // Clearing evaluationShown lets later quit or pull-evaluation events show their dialogs
        // again.
        fragment.evaluationShown = false;
        FragmentManager fragmentManager = fragment.getChildFragmentManager();
        int fragmentcount = fragmentManager.getBackStackEntryCount();
        // Pops a child fragment if the back stack has one, otherwise finishes the host activity.
        if (fragmentcount > 0) {
            fragmentManager.popBackStack();
        } else {
            fragment.getActivity().finish();
        }
    }
}
