/*
 * Lists up to three tracks, each row with a ProgressIndicator that plays it through one shared
 * MediaPlayer. A tap runs MusicPlayClickListener, which sets playingPosition and currentIndicator
 * and calls playMusic. playMusic searches for the track, and MusicFetchCallback passes the first
 * hit to startPlayback, which prepares the player asynchronously. onPrepared starts playback only
 * if an indicator is still current. updateProgress then reschedules itself every second through
 * ProgressUpdater until the track ends or the indicator stops. After release the player is null.
 */
package com.elreria.android.hey.ui.profile;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.modle.HeyMusicInfo;
import com.elreria.android.hey.util.ToastUtil;
import com.elreria.android.hey.view.ProgressIndicator;

import java.io.IOException;
import java.util.ArrayList;

public class MusicAdapter extends BaseAdapter implements MediaPlayer.OnPreparedListener {
	private ArrayList<HeyMusicInfo> musics;
	
	// 当前播放音乐的位置
	int playingPosition = -1;

	/**
	 * Created with the constructing thread's looper, so every ProgressUpdater tick runs on that
	 * thread.
	 */
	private Handler handler = new Handler();

	// 音乐播放器
	MediaPlayer mediaPlayer;
	
	Context context;
	
	@Override
	public Object getItem(int position) {
		return getMusic(position);
	}

	public MusicAdapter(Context context, ArrayList<HeyMusicInfo> musics) {
		super();
		this.context = context;
		this.musics = musics;
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnCompletionListener(new MusicCompletionListener(this));
	}

	@Override
	public int getCount() {
		// Caps the rows at three, so a list of five tracks shows only its first three.
		return musics == null ? 0 : Math.min(3, musics.size());
	}

	public HeyMusicInfo getMusic(int position) {
		return musics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	// 当前播在播放的ProgressIndicator
	ProgressIndicator currentIndicator;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so each call builds a new row with its own indicator and click
		// listener.
		ProfileMusicListItemView v = (ProfileMusicListItemView) LayoutInflater
				.from(context).inflate(R.layout.item_profile_music, null);
		final ProgressIndicator playIndicator = (ProgressIndicator) v
				.findViewById(R.id.playIndicator);
		playIndicator.setBackgroundColor(context.getResources().getColor(R.color.white_4));
		playIndicator.setForegroundColor(context.getResources().getColor(R.color.white));
		playIndicator.setClickable(true);
		playIndicator
				.setOnClickListener(new MusicPlayClickListener(this, position, playIndicator));
		v.bind(getMusic(position));
		return v;
	}

	final void playMusic(ProgressIndicator indicator,HeyMusicInfo info) {
		// The playable URL is not read from info; the title and author are searched, and the
		// result comes back to MusicFetchCallback for this indicator.
		ServiceLocator.getChatService().searchMusicList(info.getTitle(), info.getAuthor(),
				new MusicFetchCallback(this,indicator));
	}

	synchronized void startPlayback(HeyMusicInfo data) {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
		}
		try {
			if (mediaPlayer != null) {
				// reset returns the player to its idle state, which setDataSource needs even after
				// a stop.
				mediaPlayer.reset();
				mediaPlayer.setDataSource(data.getUrl());
				// Returns at once; playback begins in onPrepared.
				mediaPlayer.prepareAsync();
			}
		} catch (IOException e) {
			e.printStackTrace();
			ToastUtil.showToast(e.getMessage());
		}
	}

	final void updateProgress() {
		if (currentIndicator != null && currentIndicator.isPlaying()
				&& mediaPlayer != null && mediaPlayer.isPlaying()) {
			int total = mediaPlayer.getDuration(), current = mediaPlayer
					.getCurrentPosition();
			// Multiplying by 1.0f forces float division, so 30000 ms of 120000 ms gives 0.25.
			float ratio = 1.0f * current / total;
			currentIndicator.setValue(ratio);
			if (ratio >= 1) {
				stopPlayback();
				if (currentIndicator != null && currentIndicator.isPlaying()) {
					currentIndicator.setValue(0f);
					currentIndicator.setIsPlaying(false);
					currentIndicator = null;
				}
			} else {
				if (mediaPlayer.isPlaying())
					handler.postDelayed(new ProgressUpdater(this), 1000);
			}
		}
	}

	final void stopPlayback() {
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying())
				mediaPlayer.stop();
			mediaPlayer.reset();
		}
	}

	/**
	 * Unlike stopPlayback it does not reset the player, but it clears the current indicator.
	 */
	public void stopAndReset() {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
		}
		if (currentIndicator != null && currentIndicator.isPlaying()) {
			currentIndicator.setValue(0f);
			currentIndicator.setIsPlaying(false);
			currentIndicator = null;
		}
	}

	public void release(){
		if(mediaPlayer != null) mediaPlayer.release();
		mediaPlayer = null;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// A null indicator means the user stopped or failed the request before preparation
		// finished, so the prepared track is not started.
		if(currentIndicator != null){
			mediaPlayer.start();
			updateProgress();
		}
	}
}
