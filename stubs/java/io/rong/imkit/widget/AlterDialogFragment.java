// Stand-in for the IM SDK's io.rong.imkit.widget.AlterDialogFragment: a confirm dialog (title,
// message, cancel and OK buttons) that tells its listener which button was pressed.
package io.rong.imkit.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

public class AlterDialogFragment extends DialogFragment {

    public interface AlterDialogBtnListener {
        void onDialogPositiveClick(AlterDialogFragment dialog);

        void onDialogNegativeClick(AlterDialogFragment dialog);
    }

    private AlterDialogBtnListener listener;

    public static AlterDialogFragment newInstance(String title, String message, String cancel, String ok) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("cancel", cancel);
        args.putString("ok", ok);
        AlterDialogFragment fragment = new AlterDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnAlterDialogBtnListener(AlterDialogBtnListener listener) {
        this.listener = listener;
    }

    public void show(FragmentManager manager) {
        show(manager, "AlterDialogFragment");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        return new AlertDialog.Builder(getActivity())
                .setTitle(args.getString("title"))
                .setMessage(args.getString("message"))
                .setNegativeButton(args.getString("cancel"), (dialog, which) -> {
                    if (listener != null) {
                        listener.onDialogNegativeClick(this);
                    }
                })
                .setPositiveButton(args.getString("ok"), (dialog, which) -> {
                    if (listener != null) {
                        listener.onDialogPositiveClick(this);
                    }
                })
                .create();
    }
}
