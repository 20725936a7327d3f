/*
 * Handles the result of an app version lookup for HomeActivity. It compares the reported version
 * code with the installed one and stores the need-update flag in preferences. When the server
 * version is newer, it also stores the download URL and shows an UpdateDialog, whose confirm
 * button is handled by UpdateConfirmListener using the same result.
 */
package com.elreria.android.hey.ui.home;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;

import com.android.dennis.util.PrefsStore;
import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.request.AppInfoCallback;
import com.elreria.android.hey.modle.HeyAppInfo;
import com.elreria.android.hey.ui.dialog.UpdateDialog;
import com.elreria.android.hey.util.AppContext;
import com.elreria.android.hey.util.VersionUtil;

class AppUpdateCheckCallback implements AppInfoCallback {
	final HomeActivity activity;

	AppUpdateCheckCallback(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(HeyAppInfo result) {
		int currentVersion = VersionUtil.getVersionCode(AppContext.getApplication());
		if (result != null) {
			Log.i("-- app版本信息", "url=" + result.getUrl() + ", code=" + result.getVersion_code() + ",name="
					+ result.getVerison());
			// The comparison is strict, so an equal code (for example, server 12 against installed
			// 12) takes the else branch and clears the flag.
			if (result.getVersion_code() > currentVersion) {
				PrefsStore.setNeedUpdate(activity.getApplicationContext(), true);
				SharedPreferences sharedPrefs = PrefsStore.getPrefs(activity.getApplicationContext());
				Editor editor = sharedPrefs.edit();
				editor.putString("app_update_url", result.getUrl());
				// commit writes synchronously, so the URL is saved before the dialog appears.
				editor.commit();
				UpdateDialog upDialog = new UpdateDialog(activity, R.style.PickPhotoDialogStyle);
				upDialog.setContent(result.getDesc());
				upDialog.setListener(new UpdateConfirmListener(this, result));
				upDialog.show();
			} else {
				PrefsStore.setNeedUpdate(activity.getApplicationContext(), false);
			}

		}
	}

	@Override
	public void onError(String errorMsg) {
		Log.i("-- app", errorMsg.toString());
	}

}
