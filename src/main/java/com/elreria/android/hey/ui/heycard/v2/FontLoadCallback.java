/*
 * Receives xUtils download events for one font file. On success it builds a Typeface from the
 * file, stores it on the HeyFont, and refreshes the tapped item if the TAG tab is current. Errors
 * are logged and shown as a long toast through the xUtils application context; the other events
 * only log or do nothing.
 */
package com.elreria.android.hey.ui.heycard.v2;

import android.graphics.Typeface;
import android.util.Log;
import android.widget.Toast;

import com.elreria.android.hey.modle.heycard.HeyFont;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.x;

class FontLoadCallback implements Callback.ProgressCallback<File> {


    final HeyCardProcessActivity activity;
    final HeyFont font;
    final int position;

    FontLoadCallback(HeyCardProcessActivity activity, HeyFont font, int position) {
        this.activity = activity;
        this.font = font;
        this.position = position;
    }

    @Override
    public void onSuccess(File result) {
        // Skips all work once the activity is finishing, so a late download does not touch a
        // closing screen.
        if (!activity.isFinishing()) {
            Log.i("---- loadFile--", "onSuccess() ," + result.getAbsolutePath());
            // The typeface is stored even when no refresh follows, so FontSelectListener can use
            // it on the next tap.
            font.setTypeface(Typeface.createFromFile(result));
            if (activity.currentTab == HeyCardProcessActivity.TabType.TAG) {
                // position is the adapter index passed in when the download started; only that
                // item is redrawn.
                activity.recyclerView.getAdapter().notifyItemChanged(position);
            }
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ex.printStackTrace();
        Log.i("---- loadFile--", "onError() ," + ex.getMessage());
        Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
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
