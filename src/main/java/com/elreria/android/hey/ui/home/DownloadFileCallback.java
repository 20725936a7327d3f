/*
 * Progress listener for the xUtils download started by DownloadFileTask. Each callback only writes
 * a log line, so success, failure and cancellation change no app state.
 */
package com.elreria.android.hey.ui.home;

import android.util.Log;

import java.io.File;

import org.xutils.common.Callback;

class DownloadFileCallback implements Callback.ProgressCallback<File> {
	final DownloadFileTask task;

	DownloadFileCallback(DownloadFileTask task) {
		this.task = task;
	}

	@Override
	public void onSuccess(File result) {
		Log.i("---- loadFile--", "onSuccess() ," + result.getAbsolutePath());
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		ex.printStackTrace();
		Log.i("---- loadFile--", "onError() ," + ex.getMessage());
	}

	@Override
	public void onCancelled(Callback.CancelledException cancelledException) {
		Log.i("---- loadFile--", "onCancelled");
	}

	@Override
	public void onFinished() {
		Log.i("---- loadFile--", "onFinished");
	}

	@Override
	public void onWaiting() {
		Log.i("---- loadFile--", "onWaiting");
	}

	@Override
	public void onStarted() {
		Log.i("---- loadFile--", "onStarted");
	}

	@Override
	public void onLoading(long total, long current, boolean isDownloading) {
		// current and total come straight from xUtils and are logged as current / total, for
		// example "onLoading 2048 / 10240".
		Log.i("---- loadFile--", "onLoading " + current + " / " + total + " , isDownLoading=" + isDownloading);
	}

}
