/*
 * Shows a menu dialog with add-friend, scan and self-code buttons plus a spinning close button,
 * and passes each tap to an AddMenuListener. onCreate finds the views, and show re-attaches the
 * close button if an earlier click detached it, then starts its spin. Every click first stops the
 * spin and detaches the close button. A close or backdrop tap then reports onClose and dismisses,
 * while the three actions call the listener and dismiss only when a listener is set.
 */
package com.elreria.android.hey.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elreria.android.hey.R;

public class AddMenuDialog extends Dialog implements View.OnClickListener{
	AddMenuListener listener;
	ImageView closeButton;
	
	public interface AddMenuListener {
		void onAddFriend();
		void onScan();
		void onSelfCode();
		void onClose();
	}
	
	public AddMenuDialog(Context context, int theme) {
		super(context, theme);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_pick_addmenu);
		setCancelable(true);
		closeButton = (ImageView) findViewById(R.id.dialog_btn_close);
		closeButton.setOnClickListener(this);
		findViewById(R.id.dialog_layout).setOnClickListener(this);
		findViewById(R.id.dialog_btn_addFriend).setOnClickListener(this);
		findViewById(R.id.dialog_btn_scan).setOnClickListener(this);
		findViewById(R.id.dialog_btn_self_code).setOnClickListener(this);
		layout = (RelativeLayout) findViewById(R.id.dialog_layout);
	}
	private RelativeLayout layout;

	/**
	 * Does nothing until onCreate has found the layout, so a call made before the dialog is first
	 * shown has no effect.
	 */
	public void setBackgroundImage(Bitmap backgroundImage){
		if(layout != null){
			layout.setBackgroundDrawable(new BitmapDrawable(getContext().getResources(), backgroundImage));
		}
	}
	
	@Override
	public void show() {
		super.show();
		// onClick removes the close button from the layout, so the next show finds it without a
		// parent and adds it back as the layout's last child.
		if(closeButton.getParent() == null){
			layout.addView(closeButton);
		}
		closeButton.setVisibility(View.VISIBLE);
		Animation rotae=AnimationUtils.loadAnimation(getContext(), R.anim.anim_rotate);
		rotae.setInterpolator(new LinearInterpolator());
		rotae.setFillEnabled(true);
		// Fill-after holds the button at the animation's final frame rather than letting it snap
		// back when the animation ends.
		rotae.setFillAfter(true);
		closeButton.setAnimation(rotae);
	}

	@Override
	public void onClick(View v) {
		// Stopping the spin and detaching the button happen for every click, the default case
		// included, so the next show always re-adds the button.
		closeButton.clearAnimation();
		closeButton.setVisibility(View.GONE);
		RelativeLayout mViewGroup = (RelativeLayout) findViewById(R.id.dialog_layout);
		mViewGroup.removeView(closeButton);
		switch (v.getId()) {
			// A tap on the backdrop layout counts as closing, the same as the close button.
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
			case R.id.dialog_btn_addFriend:
			{
				// Without a listener the action buttons leave the dialog open, though the close
				// button is already hidden and detached above.
				if(listener != null) {
					closeButton.setVisibility(View.GONE);
					listener.onAddFriend();
					dismiss();
				}
				break;
			}
			case R.id.dialog_btn_scan:
			{
				if(listener != null){
					listener.onScan();
					closeButton.setVisibility(View.GONE);
					dismiss();
				}
				break;
			}
			case R.id.dialog_btn_self_code:
			{
				if(listener != null){
					closeButton.setVisibility(View.GONE);
					listener.onSelfCode();
					dismiss();
				}
				break;
			}
			default:
				break;
		}
	}

	public void setListener(AddMenuListener listener){
		this.listener=listener;
	}
}
