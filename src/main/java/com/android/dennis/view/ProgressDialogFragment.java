/*
 * Builds an indeterminate ProgressDialog whose message comes from the fragment's arguments, so a
 * dialog the framework recreates shows the same text.
 */
package com.android.dennis.view;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * A spinning progress dialog with a message, kept across configuration changes.
 */
public class ProgressDialogFragment extends DialogFragment {
    private static final String KEY_MESSAGE = "message";

    public static ProgressDialogFragment newInstance(String message) {
        // Cancelable by default.
        return newInstance(message, true);
    }

    public static ProgressDialogFragment newInstance(String message, boolean cancelable) {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_MESSAGE, message);
        fragment.setArguments(args);
        // This setting covers the back key only; onCreateDialog stops a touch outside the dialog
        // from ever cancelling it.
        fragment.setCancelable(cancelable);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        // The arguments come from newInstance; a fragment made with the bare constructor has none.
        dialog.setMessage(getArguments().getString(KEY_MESSAGE));
        dialog.setIndeterminate(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
