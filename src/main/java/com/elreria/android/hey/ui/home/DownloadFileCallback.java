package com.elreria.android.hey.ui.home;

import android.util.Log;

import java.io.File;

/**
 * Every method here only writes to the log. No download outcome changes any state.
 */
class DownloadFileCallback implements org.a.b.a_2.f<File> {
	final DownloadFileTask task;

	DownloadFileCallback(DownloadFileTask task) {
		this.task = task;
	}

	@Override
	public void a(File result) {
		Log.i("---- loadFile--", "onSuccess() ," + result.getAbsolutePath());
	}

	@Override
	public void a(Throwable ex, boolean isOnCallback) {
		// The stack trace goes to standard error and the message goes to the log.
		ex.printStackTrace();
		Log.i("---- loadFile--", "onError() ," + ex.getMessage());
	}

	@Override
	public void a(org.a.b.a_2.c result) {
		Log.i("---- loadFile--", "onCancelled");
	}

	@Override
	public void c_() {
		Log.i("---- loadFile--", "onFinished");
	}

	@Override
	public void b() {
		Log.i("---- loadFile--", "onWaiting");
	}

	@Override
	public void c() {
		Log.i("---- loadFile--", "onStarted");
	}

	@Override
	public void a(long total, long current, boolean isUploading) {
		// Only the numbers are logged, so nothing here depends on which direction the transfer
		// runs.
		Log.i("---- loadFile--", "onLoading " + current + " / " + total + " , isDownLoading=" + isUploading);
	}

}
