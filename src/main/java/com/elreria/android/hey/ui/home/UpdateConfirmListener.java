/*
 * Button handler for the update dialog. Confirm opens the stored download URL with an ACTION_VIEW
 * intent from the checker's activity, and cancel does nothing.
 */
package com.elreria.android.hey.ui.home;

import android.content.Intent;
import android.net.Uri;

import com.elreria.android.hey.modle.HeyAppInfo;
import com.elreria.android.hey.ui.dialog.UpdateDialog;

class UpdateConfirmListener implements UpdateDialog.UpdateListener {
	final AppUpdateCheckCallback checker;
	final HeyAppInfo info;

	UpdateConfirmListener(AppUpdateCheckCallback checker, HeyAppInfo info) {
		this.checker = checker;
		this.info = info;
	}

	@Override
	public void onUpdate() {
		Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(info.getUrl()));
		checker.activity.startActivity(intent);
	}

	@Override
	public void onCancel() {
		// do nothing.
	}

}
