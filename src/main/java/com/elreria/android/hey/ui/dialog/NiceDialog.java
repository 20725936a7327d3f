/*
 * Shows a confirm dialog whose content scales in and whose backdrop fades in, driven by a Rebound
 * spring, and plays tween animations before it really closes. The setters only store text, icon,
 * type and listeners, and show copies them onto the views through updateViews, so they must be
 * called before show to appear. The spring rests at 1, which is hidden, and show drives it to 0;
 * NiceDialogProgressListener turns each value into a scale and an alpha. dismiss only starts the
 * exit animations, and NiceDialogAnimationListener calls superDismiss when the scale animation
 * ends.
 */
package com.elreria.android.hey.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elreria.android.hey.R;
import com.facebook.rebound.BaseSpringSystem;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;

public class NiceDialog extends Dialog implements View.OnClickListener {
	
	TextView cancelButton;
	TextView okButton;
	RelativeLayout contentLayout;
	RelativeLayout dividerView;
	TextView titleView;
	TextView messageView;
	ImageView iconView;
	String titleText;
	String messageText;
	String okText;
	String cancelText;
	/**
	 * -1 means no icon was set, so updateViews keeps the layout's default icon.
	 */
	int iconResId = -1;
	/**
	 * Only 1 and 2 change the button visibility; any other value leaves the views as they already
	 * are.
	 */
	int type;
	RelativeLayout animationView;
	
	View.OnClickListener okListener;
	View.OnClickListener cancelListener;
	
	BaseSpringSystem controller;
	Spring animator;
	
	public NiceDialog(Context context, int theme) {
		super(context, theme);
		// Each dialog gets its own spring system; onCreate creates the one spring from it.
		this.controller = SpringSystem.create();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_nice_layout);
		// Back presses and outside taps do not close the dialog; only OK and cancel do.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		contentLayout = (RelativeLayout) findViewById(R.id.dialog_content);
		animationView = (RelativeLayout) findViewById(R.id.animationView);
		cancelButton = (TextView) contentLayout.findViewById(R.id.btn_cancel);
		okButton = (TextView) contentLayout.findViewById(R.id.btn_ok);
		dividerView = (RelativeLayout) contentLayout.findViewById(R.id.v_line);
		titleView = (TextView) contentLayout.findViewById(R.id.title);
		messageView = (TextView) contentLayout.findViewById(R.id.message);
		iconView = (ImageView) contentLayout.findViewById(R.id.icon);
		
		// The root also sends its clicks here, but onClick has no case for its id, so tapping the
		// backdrop does nothing.
		findViewById(R.id.dialog_layout).setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
        animator = controller.createSpring();
        animator.addListener(new NiceDialogProgressListener(this));
        // Holds the spring at rest at 1.0, which the progress listener maps to scale 0 and alpha
        // 0, so the content stays hidden until show.
        animator.setCurrentValue(1.0, true);
	}
	@Override
	public void show() {
		super.show();
		updateViews();
        // Settles the spring where it is before retargeting it, so the entry runs from the current
        // value to 0.0, for example from 1.0 to full scale 1 and backdrop alpha 0.6.
        animator.setAtRest();
        animator.setEndValue(0.0);
		
	}
	
	private void updateViews(){
		if(iconResId != -1){
			iconView.setBackgroundResource(iconResId);
		}
		if(titleText != null){
			titleView.setText(titleText);
		}
		if(messageText != null){
			messageView.setText(messageText);
		}
		if(okText != null){
			okButton.setText(okText);
		}
		if(cancelText != null){
			cancelButton.setText(cancelText);
		}
		// type 1: OK button only, type 2: OK and cancel buttons
		if(type == 1){
			cancelButton.setVisibility(View.GONE);
			dividerView.setVisibility(View.GONE);
		}else if(type == 2){
			cancelButton.setVisibility(View.VISIBLE);
			dividerView.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_ok: {
				if(okListener != null){
					okListener.onClick(okButton);
				}
				dismiss();
				break;
			}
			case R.id.btn_cancel: {
				if(cancelListener != null){
					cancelListener.onClick(cancelButton);
				}
				dismiss();
				break;
			}
			case R.id.dialog_content: {
				animator.setEndValue(1.0);
				break;
			}
		}
	}
	
	public void setType(int type){
		this.type = type;
	}
	
	public void setTitleText(String title){
		this.titleText = title;
	}
	
	public void setMessageText(String message){
		this.messageText = message;;
	}
	
	public void setIconResId(int iconResId){
		this.iconResId = iconResId;;
	}
	
	public void setOkButton(CharSequence message,
			final android.view.View.OnClickListener listener) {
		// toString is called at once, so message must not be null.
		okText = message.toString();
		this.okListener = listener;
	}
	
	public void setCancelButton(CharSequence message,
			final android.view.View.OnClickListener listener) {
		// toString is called at once, so message must not be null.
		cancelText = message.toString();
		this.cancelListener = listener;
	}
	
	@Override
	public void dismiss() {
		// Shrinks the content toward its own centre over 200 ms, and its listener does the real
		// dismiss when it ends.
		ScaleAnimation mHiddenAction = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		mHiddenAction.setDuration(200);
		mHiddenAction.setAnimationListener(new NiceDialogAnimationListener(this));
		RelativeLayout mViewGroup = (RelativeLayout) findViewById(R.id.animationView);
		
		// Fades the backdrop from 0.6, the alpha the spring reaches once shown, down to 0, and
		// holds 0 after the animation ends.
		AlphaAnimation alphaAnimation= new AlphaAnimation(0.6f, 0.f);
		alphaAnimation.setDuration(200);
		alphaAnimation.setFillAfter(true);
		
		
		contentLayout.startAnimation(mHiddenAction);
		mViewGroup.startAnimation(alphaAnimation);
	}
	
	/**
	 * Lets the animation listener skip the overridden dismiss, which would only start the exit
	 * animations again instead of closing.
	 */
	void superDismiss(){
		super.dismiss();
	}

}
