/*
 * Asks the user whether to update, shows optional detail text and reports the choice to an
 * UpdateListener. setContent takes effect only if it is called before onCreate, which runs on the
 * first show. Any click dismisses first and then reports onUpdate, or onCancel for the cancel
 * button and the backdrop.
 */
package com.elreria.android.hey.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elreria.android.hey.R;

public class UpdateDialog extends Dialog implements View.OnClickListener{
	
	private String content;
	UpdateListener  listener;
	
	TextView detailView;
	
	public interface UpdateListener {
		void onCancel();
		void onUpdate();
	}
	
	public UpdateDialog(Context context, int theme) {
		super(context, theme);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_app_update);
		setCancelable(true);
		detailView=(TextView)findViewById(R.id.update_detail);
		findViewById(R.id.dialog_layout).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		findViewById(R.id.btn_update).setOnClickListener(this);
		// A null content leaves the layout's default detail text in place.
		if(content != null){
			detailView.setText(content);
		}
	}
	
	@Override
	public void show() {
		super.show();
	}

	@Override
	public void onClick(View v) {
		// Dismissing before the switch closes the dialog even when no listener is set.
		dismiss();
		switch (v.getId()) {
			case R.id.btn_update:
			{
				if(listener != null){
					listener.onUpdate();
				}
				break;
			}
			case R.id.dialog_layout:
			case R.id.btn_cancel:
			{
				if(listener != null){
					listener.onCancel();
				}
				break;
			}
		}
	}


	public void setListener(UpdateListener listener){
		this.listener=listener;
	}

	public void setContent(String content){
		this.content = content;
	}

}
