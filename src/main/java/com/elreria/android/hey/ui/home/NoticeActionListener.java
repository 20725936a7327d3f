/*
 * Handles the NoticeDialog built by NotificationResultCallback, keeping that notification result
 * so the dialog's close can follow its action.
 */
package com.elreria.android.hey.ui.home;

import android.content.Intent;

import com.elreria.android.hey.modle.jsonresult.DefaultNotificationResult;
import com.elreria.android.hey.ui.dialog.NoticeDialog;
import com.elreria.android.hey.view.capture.ShowActivity;

class NoticeActionListener implements NoticeDialog.NoticeListener {
	final NotificationResultCallback owner;
	final DefaultNotificationResult result;

	NoticeActionListener(NotificationResultCallback owner, DefaultNotificationResult result) {
		this.owner = owner;
		this.result = result;
	}

	@Override
	public void onCancel() {
		// Only an action of type "url" does anything: its location goes to ShowActivity as the
		// "msg" extra. Any other type, and onDelete, leave things as they are.
		if(result.getAction().getType().equals("url")){
			String url = result.getAction().getLocation();
			Intent intent = new Intent(owner.activity, ShowActivity.class);
			intent.putExtra("msg", url);
			owner.activity.startActivity(intent);
		}
	}

	@Override
	public void onDelete() {

	}

}
