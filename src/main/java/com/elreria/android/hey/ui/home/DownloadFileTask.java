/*
 * Runnable that downloads a URL into a file through an xUtils GET and reports progress to a
 * DownloadFileCallback.
 */
package com.elreria.android.hey.ui.home;

import java.io.File;

import org.xutils.http.RequestParams;
import org.xutils.x;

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
		RequestParams request = new RequestParams(url);
		// A repeated run can resume a partial file at the same path.
		request.setAutoResume(true);
		request.setSaveFilePath(file.getAbsolutePath());
		x.http().get(request, new DownloadFileCallback(this));
	}

}
