package com.elreria.android.hey.ui.home;

import java.io.File;

import org.a.c_2;

/**
 * Hands the url and target file path to a download request. Every outcome only reaches the log
 * through DownloadFileCallback.
 */
class DownloadFileTask implements Runnable {
	final HomeActivity activity;
	final String url;
	final File file;

	DownloadFileTask(HomeActivity activity, String url, File file) {
		this.activity = activity;
		this.url = url;
		this.file = file;
	}

	@Override
	public void run() {
		org.a.f.g request = new org.a.f.g(url);
		request.a(true);
		request.a(file.getAbsolutePath());
		c_2.d().a(request, new DownloadFileCallback(this));
	}

}
