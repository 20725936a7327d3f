/*
 * Fragment counterpart of the pick-photo base activity. It builds the same styled dialog with the
 * host activity as context, routes the dialog's camera and gallery taps back to this fragment, and
 * can set a bitmap as the dialog's background.
 */
package com.elreria.android.hey.ui.base;

import android.app.Dialog;
import android.graphics.Bitmap;

import com.android.dennis.logic.BasePickPhotoFragment;
import com.elreria.android.hey.R;

public abstract class PickPhotoBaseFragment extends BasePickPhotoFragment {

    @Override protected Dialog createPhotoDialog() {
        PickPhotoDialog dialog = new PickPhotoDialog(getActivity(), R.style.PickPhotoDialogStyle);
        dialog.setListener(new PickPhotoFragmentListener(PickPhotoBaseFragment.this, dialog));
        return dialog;
    }

    public void setDialogBackground(Bitmap bitmap) {
        super.showPhotoDialog();
        if (getPhotoDialog() instanceof PickPhotoDialog) {
            PickPhotoDialog dialog = (PickPhotoDialog) getPhotoDialog();
            dialog.setDialogBackground(bitmap);
        }
    }

}
