package com.elreria.android.hey.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.dennis.view.image.NetworkImageView;
import com.elreria.android.hey.R;

/**
 * Forwards a broadcast to the friends chosen for it: shows who gets it, the broadcast (its first
 * picture, text and place) and a note to send along. The host fills the views before showing it
 * and is told which button was pressed.
 */
public class BroadcastShareDialog extends PopupWindow implements View.OnClickListener {

    public EditText messageEdit;
    public TextView contentText;
    public TextView addressText;
    public NetworkImageView mediaImage;
    /**
     * The chosen friends' avatars; tapping them goes back to choosing.
     */
    public MultiImageLayout avatarGrid;

    private ForwardCallback callback;

    public BroadcastShareDialog(Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.dialog_broadcast_share, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        messageEdit = (EditText) view.findViewById(R.id.share_message);
        contentText = (TextView) view.findViewById(R.id.share_content);
        addressText = (TextView) view.findViewById(R.id.share_address);
        mediaImage = (NetworkImageView) view.findViewById(R.id.share_media);
        avatarGrid = (MultiImageLayout) view.findViewById(R.id.share_avatars);
        avatarGrid.setOnClickListener(this);
        view.findViewById(R.id.share_cancel).setOnClickListener(this);
        view.findViewById(R.id.share_send).setOnClickListener(this);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setForwardCallback(ForwardCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (callback == null) {
            return;
        }
        if (v == avatarGrid) {
            callback.onChooseFriends();
        } else if (v.getId() == R.id.share_cancel) {
            callback.onForwardCancel();
        } else if (v.getId() == R.id.share_send) {
            callback.onForwardSend();
        }
    }

    public interface ForwardCallback {
        /** Send the broadcast, and the note if one was written, to the chosen friends. */
        void onForwardSend();

        void onForwardCancel();

        /** Drop the choice and pick the friends again. */
        void onChooseFriends();
    }
}
