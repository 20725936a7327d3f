/*
 * Toggles the current preview image in or out of the activity's chosen set and swaps the tapped
 * icon between the selected and unselected drawables. An add is allowed only while canSelectMore
 * is true; otherwise a toast is shown. In selectMode a successful add finishes the preview with OK
 * right away.
 */
package com.elreria.android.hey.view.multichosen;

import android.view.View;
import android.widget.ImageView;

import com.elreria.android.hey.R;
import com.elreria.android.hey.util.ToastUtil;

class PreviewSelectListener implements View.OnClickListener {

    PreviewSelectListener(PreviewImageActivity2 previewimageactivity) {
        activity = previewimageactivity;
    }

    final PreviewImageActivity2 activity;

    public void onClick(View view) {
        if (activity.currentSelected) {
            activity.removeSelected(activity.images.get(activity.index));
            ((ImageView) view).setImageResource(R.drawable.unselect);
            activity.updateCommitButton();
        } else if (activity.canSelectMore()) {
            ((ImageView) view).setImageResource(R.drawable.tick_selected);
            activity.addSelected(activity.images.get(activity.index));
            activity.updateCommitButton();
            if (activity.selectMode) {
                activity.finishWithResult(activity.RESULT_OK);
            }
        } else {
            ToastUtil.showToast("最多只能选择5个哟!");
        }
        activity.currentSelected = !activity.currentSelected;
    }
}
