/*
 * Handles the popup's friend item: it dismisses the popup and starts PrivateChatActivity in pick
 * mode, waiting for a result.
 */
package com.elreria.android.hey.view.capture;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.elreria.android.hey.ui.chat.PrivateChatActivity;

class ChatPickListener implements View.OnClickListener {

	final ShowActivity activity;
	final PopupWindow popupWindow;
	
	ChatPickListener(ShowActivity activity, PopupWindow popupWindow) {
		this.activity = activity;
		this.popupWindow = popupWindow;
	}

	public void onClick(View v) {
		popupWindow.dismiss();
		Intent intent = new Intent();
		intent.setClass(activity, PrivateChatActivity.class);
		intent.putExtra("title", "选择嘿友");
		intent.putExtra("isForChoose", true);
		// Request code 100 is the code ShowActivity.onActivityResult matches in order to send the
		// page URL to the chosen user.
		activity.startActivityForResult(intent, 100);
	}
}
