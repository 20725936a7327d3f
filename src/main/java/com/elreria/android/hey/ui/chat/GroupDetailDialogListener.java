/*
 * Connects a confirmation dialog to removing one group member, the one at the position given when
 * the listener was made.
 */
package com.elreria.android.hey.ui.chat;

import io.rong.imkit.widget.AlterDialogFragment;

class GroupDetailDialogListener implements AlterDialogFragment.AlterDialogBtnListener {
    final GroupDetailActivity activity;
    final int position;

    GroupDetailDialogListener(GroupDetailActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onDialogPositiveClick(AlterDialogFragment dialog) {
        // The position is fixed at creation, so it must still point at the same member when the
        // user confirms.
        this.activity.removeMember(this.position);
    }

    /**
     * Declining removes nothing.
     */
    @Override
    public void onDialogNegativeClick(AlterDialogFragment dialog) {
    }
}
