/*
 * Toggles playback of one row when its indicator is tapped, updating the adapter's shared
 * currentIndicator and playingPosition. Tapping a playing row stops and resets the player and
 * clears both. Tapping an idle row marks it playing, clears the earlier row and asks the adapter
 * to fetch and play the track.
 */
package com.elreria.android.hey.ui.profile;

import android.view.View;

import com.elreria.android.hey.modle.HeyMusicInfo;
import com.elreria.android.hey.util.CommonUtils;
import com.elreria.android.hey.util.ToastUtil;
import com.elreria.android.hey.view.ProgressIndicator;

class MusicPlayClickListener implements View.OnClickListener {

	final MusicAdapter adapter;
	final int position;
	final ProgressIndicator playIndicator;

	MusicPlayClickListener(MusicAdapter musicAdapter, int position, ProgressIndicator playIndicator) {
		adapter = musicAdapter;
		this.position = position;
		this.playIndicator = playIndicator;
	}

	@Override
	public void onClick(View v) {
		HeyMusicInfo m = adapter.getMusic(position);
		// 如果正在播放
		if (playIndicator.isPlaying()) {
			// 重置当前播放音乐
			playIndicator.setIsPlaying(false);
			playIndicator.setValue(0f);
			adapter.currentIndicator = null;
			// 停止播放指令
			if (adapter.mediaPlayer != null && adapter.mediaPlayer.isPlaying()) {
				adapter.mediaPlayer.stop();
				adapter.mediaPlayer.reset();
			}
			adapter.playingPosition = -1;
		} else {
			// With no network the tap only shows a toast and changes no state, since playMusic
			// must search before anything plays.
			if (!CommonUtils.isNetworkConnected(adapter.context)) {
				ToastUtil.showToast("您的网络未连接，请先打开网络");
				return;
			}
			// 如果没在播放
			if (adapter.currentIndicator != null
					&& adapter.currentIndicator != playIndicator) {
				adapter.currentIndicator.setIsPlaying(false);
				adapter.currentIndicator.setValue(0f);
			}
			playIndicator.setIsPlaying(true);
			playIndicator.setValue(0f);

			// When switching rows, the earlier track is stopped here so that only the newly
			// fetched one plays.
			if (adapter.playingPosition > -1
					&& adapter.playingPosition != position) {
				if (adapter.currentIndicator != null) {
					adapter.currentIndicator.setIsPlaying(false);
					if (adapter.mediaPlayer != null
							&& adapter.mediaPlayer.isPlaying()) {
						adapter.mediaPlayer.stop();
						adapter.mediaPlayer.reset();
					}
				}
			}
			// Set before playMusic so that MusicFetchCallback can recognise this request as the
			// current one.
			adapter.playingPosition = position;
			adapter.currentIndicator = playIndicator;
			adapter.playMusic(playIndicator, m);
		}
	}
}
