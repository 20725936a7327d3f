/*
 * Runnable that runs one more MusicAdapter.updateProgress step.
 */
package com.elreria.android.hey.ui.profile;

class ProgressUpdater implements Runnable{

	final MusicAdapter adapter;

	ProgressUpdater(MusicAdapter musicAdapter) {
		adapter = musicAdapter;
	}

	@Override
	public void run() {
		adapter.updateProgress();
	}
}
