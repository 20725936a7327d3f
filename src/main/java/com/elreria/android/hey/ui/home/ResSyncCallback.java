/*
 * Handles a resource-sync response for HomeActivity. When the server's latest stamp differs from
 * the last sync time, it passes the added and the modified resources to the activity. The new
 * stamp is saved only if both steps report success.
 */
package com.elreria.android.hey.ui.home;

import com.android.dennis.util.PrefsStore;
import com.elreria.android.hey.logic.request.HeycardDefaultCallback;
import com.elreria.android.hey.modle.jsonresult.DefaultHeyResObj;
import com.elreria.android.hey.modle.jsonresult.HeyResouce;

class ResSyncCallback implements HeycardDefaultCallback {
	final HomeActivity activity;
	final String lastSyncTime;

	ResSyncCallback(HomeActivity activity, String lastSyncTime) {
		this.activity = activity;
		this.lastSyncTime = lastSyncTime;
	}

	@Override
	public void onSuccess(DefaultHeyResObj result) {

		if (result != null) {
			if (!result.getLatest().equals(lastSyncTime)) {
				HeyResouce newRes = result.getAdded();
				HeyResouce updateRes = result.getModified();
				boolean downloaded = activity.checkResources(newRes);
				boolean updated = activity.checkResourcesAndLoad(updateRes);

				// Both checks run before this test, so a failure in one does not skip the other.
				if(downloaded && updated){
					PrefsStore.putUserString(activity.getApplicationContext(),
							"LAST_HEYCARD_RES_SYNC_TIME",
							result.getLatest());
				}
			}
		}
	}

	@Override
	public void onError(String message) {
	}

}
