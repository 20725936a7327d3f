/*
 * Dialog offering camera and gallery choices for a photo, with its taps reported through the
 * nested listener interface. Taps on the outer layout or the close button just dismiss it, while
 * the two choice buttons leave dismissal to the listener. The layout is looked up in onCreate, so
 * a background bitmap only takes effect once the dialog has been created.
 */
package com.elreria.android.hey.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.elreria.android.hey.R;

public class PickPhotoDialog extends Dialog implements View.OnClickListener {

    public PickPhotoDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pick_photo);
        setCancelable(true);
        findViewById(R.id.dialog_layout).setOnClickListener(this);
        findViewById(R.id.dialog_btn_close).setOnClickListener(this);
        findViewById(R.id.dialog_btn_camera).setOnClickListener(this);
        findViewById(R.id.dialog_btn_gallery).setOnClickListener(this);

        // Kept for setDialogBackground; it stays null until onCreate has run.
        layout = (RelativeLayout) findViewById(R.id.dialog_layout);
    }

    OnPickPhotoListener listener;

    public void setListener(OnPickPhotoListener listener) {
        this.listener = listener;
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
        case R.id.dialog_layout:
        case R.id.dialog_btn_close:
            dismiss();
            break;
        case R.id.dialog_btn_camera:
            // With no listener set, a camera or gallery tap does nothing and the dialog stays
            // open.
            if (listener != null) {
                listener.onCameraClick();
            }
            break;
        case R.id.dialog_btn_gallery:
            if (listener != null)
                listener.onGalleryClick();
            break;
        default:
            break;
        }

    }

    private RelativeLayout layout;

    public void setDialogBackground(Bitmap bitmap) {
        // Called before onCreate, this silently does nothing because the layout is still null.
        if (layout != null) layout.setBackgroundDrawable(new BitmapDrawable(getContext().getResources(), bitmap));
    }

    public interface OnPickPhotoListener {

        public void onCameraClick();

        public void onGalleryClick();
    }

}
