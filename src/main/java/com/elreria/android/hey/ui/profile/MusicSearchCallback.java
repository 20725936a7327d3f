/*
 * Routes music search results. A non-empty list goes to processInBackground with progress left
 * showing. A null or empty list clears the results, shows a no-match toast and hides progress.
 */
package com.elreria.android.hey.ui.profile;

import com.elreria.android.hey.modle.HeyMusicInfo;
import com.elreria.android.hey.util.ToastUtil;

import java.util.ArrayList;

class MusicSearchCallback implements com.elreria.android.hey.logic.music.MusicSearchCallback {

    final PickMusicActivity activity;

    MusicSearchCallback(PickMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ArrayList<HeyMusicInfo> result) {
        if (result != null && result.size() > 0) {
            activity.processInBackground(result);
        } else {
            activity.showSearchResults(null);
            ToastUtil.showToast("没有搜索到匹配的结果");
            activity.hideProgress();
        }
    }

    @Override
    public void onError(String error) {
        // Errors only hide progress; any results already shown stay as they were.
        activity.hideProgress();
    }

}
