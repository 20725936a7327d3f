/*
 * Handles the shared player's end of track: resets the player and clears the adapter's playing
 * position and current indicator.
 */
package com.elreria.android.hey.ui.profile;

import android.media.MediaPlayer;

class MusicCompletionListener implements MediaPlayer.OnCompletionListener {

	final MusicAdapter adapter;

	MusicCompletionListener(MusicAdapter musicAdapter) {
		adapter = musicAdapter;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		adapter.stopPlayback();
		adapter.playingPosition = -1;
		if (adapter.currentIndicator != null)
			adapter.currentIndicator.setIsPlaying(false);
		adapter.currentIndicator = null;
	}
}
