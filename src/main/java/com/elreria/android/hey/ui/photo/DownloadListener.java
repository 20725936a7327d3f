/*
 * Records the URI that PhotoFragment reports after a download, so PhotoActivity.savePhoto copies
 * that file instead of the intent's photo URI.
 */
package com.elreria.android.hey.ui.photo;

import android.net.Uri;

import io.rong.imkit.tools.PhotoFragment;

class DownloadListener implements PhotoFragment.PhotoDownloadListener {
    final PhotoActivity activity;

    DownloadListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloaded(Uri result) {
        activity.downloadedUri = result;
    }

    @Override
    public void onDownloadError() {
    }
}
