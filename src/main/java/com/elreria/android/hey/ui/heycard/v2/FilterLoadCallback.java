package com.elreria.android.hey.ui.heycard.v2;

import android.util.Log;

import com.elreria.android.hey.modle.heycard.HeyFilter;

import java.io.File;

import org.xutils.common.Callback;

/**
 * Download callback for a filter file. It marks the filter as present and, if the Filter tab is
 * showing, adds it to that tab's strip.
 */
class FilterLoadCallback implements Callback.ProgressCallback<File> {

    final HeyCardProcessActivity activity;
    final HeyFilter filter;
    final String filterName;

    FilterLoadCallback(HeyCardProcessActivity activity, HeyFilter filter, String filterName) {
        this.activity = activity;
        this.filter = filter;
        this.filterName = filterName;
    }

    @Override
    public void onSuccess(File result) {
        // The download can complete after the activity has started closing, and then nothing is
        // updated.
        if (!activity.isFinishing()) {
            Log.i("---- loadFile--", "onSuccess() ," + result.getAbsolutePath());
            filter.setIsExist(true);
            // The name is added to filterNames only while the Filter tab is current, and the page
            // is shown again from those names: a reload would start the download of a filter that
            // is still loading once more, which cancels the running one while it holds the file's
            // lock, so the new one fails and that filter never shows.
            if (activity.currentTab == HeyCardProcessActivity.TabType.Filter) {
                activity.filterNames.add(filterName);
                activity.showFilterPage(true);
            }
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Failures are only logged, and the filter is not marked as present.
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

    }

    @Override
    public void onStarted() {

    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
        Log.i("---- loadFile--", "onLoading " + current + " / " + total + " , isDownLoading=" + isDownloading);
    }
}
