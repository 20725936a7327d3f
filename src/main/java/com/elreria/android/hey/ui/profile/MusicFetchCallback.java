/*
 * Receives the search result for one playMusic request, bound to the indicator that was current
 * when it was made.
 */
package com.elreria.android.hey.ui.profile;

import com.elreria.android.hey.logic.music.MusicListCallback;
import com.elreria.android.hey.modle.HeyMusicInfo;
import com.elreria.android.hey.util.ToastUtil;
import com.elreria.android.hey.view.ProgressIndicator;

import java.util.ArrayList;

class MusicFetchCallback implements MusicListCallback {

	final MusicAdapter adapter;
	final ProgressIndicator indicator;

	MusicFetchCallback(MusicAdapter musicAdapter,ProgressIndicator indicator) {
		adapter = musicAdapter;
		this.indicator =  indicator;
	}

	@Override
	public void onSuccess(ArrayList<HeyMusicInfo> musics) {
		if (musics != null && musics.size() > 0) {
			// Only the first hit is played, and only if this indicator is still current and
			// playing, so results for a row the user left are dropped.
			if (indicator == adapter.currentIndicator && adapter.currentIndicator.isPlaying()) {
				adapter.startPlayback(musics.get(0));
			}
		}
	}

	@Override
	public void onError(String msg) {
		indicator.setIsPlaying(false);
		// The shared state is cleared only when this request is still the current one.
		if(indicator == adapter.currentIndicator){
			adapter.stopPlayback();
			adapter.currentIndicator = null;
			adapter.playingPosition = -1;
		}
		ToastUtil.showToast(msg);
	}
}
