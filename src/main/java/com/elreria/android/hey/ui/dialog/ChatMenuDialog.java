/*
 * Shows a chat menu dialog with private-chat and create-group buttons plus a spinning close
 * button, and passes each tap to a ChatMenuListener. onCreate finds the views, and show
 * re-attaches the close button if a previous click detached it, then starts its spin. Every click
 * stops the spin and detaches the button first. Close and backdrop taps report onClose and always
 * dismiss, while the two actions dismiss only when a listener is set.
 */
package com.elreria.android.hey.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elreria.android.hey.R;

public class ChatMenuDialog extends Dialog implements View.OnClickListener{
	ChatMenuListener listener;

	
	ImageView closeButton;
	
	public interface ChatMenuListener {
		void onPrivateChat();
		void onCreateGroup();
		void onClose();
	}
	
	public ChatMenuDialog(Context context, int theme) {
		super(context, theme);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_chat_menu);
		setCancelable(true);
		closeButton = (ImageView) findViewById(R.id.dialog_btn_close);
		closeButton.setOnClickListener(this);
		findViewById(R.id.dialog_layout).setOnClickListener(this);
		findViewById(R.id.dialog_btn_create_group).setOnClickListener(this);
		findViewById(R.id.dialog_btn_private_chat).setOnClickListener(this);
		layout = (RelativeLayout) findViewById(R.id.dialog_layout);
	}
	
	private RelativeLayout layout;

	/**
	 * Ignored until onCreate has found the layout.
	 */
	public void setBackgroundImage(Bitmap backgroundImage){
		if(layout != null){
			// setBackground exists from API level 16; older devices fall back to
			// setBackgroundDrawable.
			if(Build.VERSION.SDK_INT>=16){
				layout.setBackground(new BitmapDrawable(getContext().getResources(), backgroundImage));
			}else{
				layout.setBackgroundDrawable(new BitmapDrawable(getContext().getResources(), backgroundImage));
			}
		}
	}
	
	@Override
	public void show() {
		super.show();
		// onClick detaches the close button, so it is added back here as the layout's last child
		// before it is shown again.
		if(closeButton.getParent() == null){
			layout.addView(closeButton);
		}
		closeButton.setVisibility(View.VISIBLE);
		Animation rotae=AnimationUtils.loadAnimation(getContext(), R.anim.anim_rotate);
		rotae.setInterpolator(new LinearInterpolator());
		rotae.setFillEnabled(true);
		rotae.setFillAfter(true);
		closeButton.setAnimation(rotae);
	}

	@Override
	public void onClick(View v) {
		// Done for every click so that the next show re-adds a detached, still button and starts a
		// fresh spin.
		closeButton.clearAnimation();
		closeButton.setVisibility(View.GONE);
		RelativeLayout mViewGroup = (RelativeLayout) findViewById(R.id.dialog_layout);
		mViewGroup.removeView(closeButton);
		switch (v.getId()) {
			case R.id.dialog_layout:
			case R.id.dialog_btn_close:
			{
				closeButton.setVisibility(View.GONE);
				if(listener != null){
					listener.onClose();
				}
				dismiss();
				break;
			}
			case R.id.dialog_btn_private_chat:
			{
				// With no listener set, the action buttons leave the dialog open while the close
				// button is already gone.
				if(listener != null) {
					closeButton.setVisibility(View.GONE);
					listener.onPrivateChat();
					dismiss();
				}
				break;
			}
			case R.id.dialog_btn_create_group:
			{
				if(listener != null){
					closeButton.setVisibility(View.GONE);
					listener.onCreateGroup();
					dismiss();
				}
				break;
			}
			default:
				break;
		}
	}

	public void setListener(ChatMenuListener listener){
		this.listener=listener;
	}
}
