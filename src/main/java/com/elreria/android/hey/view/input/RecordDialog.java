/*
 * Wraps a recording-status Dialog whose views are created by each show() and dropped by dismiss().
 * The update methods (slide-up hint, release-to-cancel, too short, volume) act only while the
 * dialog exists and is showing, so calls before show() or after dismiss() do nothing.
 * AudioRecorderButton and RecordHandler drive it through each gesture.
 */
package com.elreria.android.hey.view.input;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.elreria.android.hey.R;

public class RecordDialog {

    private Dialog dialog;

    private android.widget.ImageView iconView;
    private android.widget.ImageView voiceView;
    private android.widget.TextView labelView;
    private Context context;

    public RecordDialog(Context context) {
        this.context = context;
    }

    /**
     * Each call creates a new Dialog and new view references, replacing the earlier ones.
     */
    public void show() {
        dialog = new Dialog(context, R.style.Theme_Audio_Dialog);

        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_recorder, null);
        dialog.setContentView(view);

        iconView = (android.widget.ImageView) dialog
                .findViewById(R.id.recorder_dialog_icon);
        voiceView = (android.widget.ImageView) dialog
                .findViewById(R.id.recorder_dialog_voice);
        labelView = (android.widget.TextView) dialog
                .findViewById(R.id.recorder_dialog_label);

        // Cancelable, so the back key can close it. The field then stays set, but isShowing is
        // false, so the update methods do nothing.
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * The normal recording look: icon, volume image and label all visible.
     */
    public void showSlideUpHint() {
        if (dialog != null && dialog.isShowing()) {
            iconView.setVisibility(View.VISIBLE);
            voiceView.setVisibility(View.VISIBLE);
            labelView.setVisibility(View.VISIBLE);

            iconView.setImageResource(R.drawable.recorder);
            labelView.setText("手指上滑，取消发送");
        }
    }

    /**
     * The volume image is hidden so that only the cancel icon and label show.
     */
    public void showReleaseToCancel() {
        if (dialog != null && dialog.isShowing()) {
            iconView.setVisibility(View.VISIBLE);
            voiceView.setVisibility(View.GONE);
            labelView.setVisibility(View.VISIBLE);

            iconView.setImageResource(R.drawable.record_cancel);
            labelView.setText("松开手指，取消发送");
        }
    }

    /**
     * Shown on a release before the minimum time; the volume image is hidden.
     */
    public void showTooShort() {
        if (dialog != null && dialog.isShowing()) {
            iconView.setVisibility(View.VISIBLE);
            voiceView.setVisibility(View.GONE);
            labelView.setVisibility(View.VISIBLE);

            iconView.setImageResource(R.drawable.voice_to_short);
            labelView.setText("录音时间过短");
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            // Dropped after dismissal, so the next show() builds a fresh dialog.
            dialog = null;
        }
    }

    public void setVolume(int level) {
        if (dialog != null && dialog.isShowing()) {
            // Looks up a drawable named "v" plus the level, so level 4 gives "v4". With
            // AudioRecorder.getVolume(7) the levels run from 1 to 7, and getIdentifier returns 0
            // when no such drawable exists.
            int resId = context.getResources().getIdentifier("v" + level, "drawable",
                    context.getPackageName());
            voiceView.setImageResource(resId);
        }
    }
}
