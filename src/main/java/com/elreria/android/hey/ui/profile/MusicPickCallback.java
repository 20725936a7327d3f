/*
 * On success, sets saveRequested and asks the activity to check whether saving is complete. On
 * error, shows the message in a toast and dismisses the progress dialog.
 */
package com.elreria.android.hey.ui.profile;

import com.elreria.android.hey.logic.music.MusicUserCallback;
import com.elreria.android.hey.util.ToastUtil;

class MusicPickCallback implements MusicUserCallback {

    final PickMusicActivity activity;

    MusicPickCallback(PickMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.saveRequested = true;
        activity.checkSaveComplete();
    }

    @Override
    public void onError(String error) {
        ToastUtil.showToast(error);
        activity.dismissProgressDialog();
    }

}
