/*
 * Finishes the host activity once a fixed delay passes without onActivity being called again. The
 * delay is one runnable posted on the main looper: onActivity and onResume restart it, while
 * onPause, cancel and shutdown remove it. When it fires, it finishes the fragment's current
 * activity or the activity given directly, and does nothing if the fragment has no activity.
 */
package com.elreria.android.hey.view.capture.decode;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

/**
 * Closes the scanner screen after five minutes without a scan.
 */
public final class InactivityTimer {

    /**
     * 5 × 60 × 1000 = 300000 ms.
     */
    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Activity activity;
    private final Fragment fragment;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finishTask = new Runnable() {
        @Override
        public void run() {
            // Only one of the two fields is set, by whichever constructor was used.
            Activity host = fragment != null ? fragment.getActivity() : activity;
            if (host != null) {
                host.finish();
            }
        }
    };

    public InactivityTimer(Activity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public InactivityTimer(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    /**
     * Starts the countdown again.
     */
    public void onActivity() {
        // Removing first keeps a single pending finish, so repeated calls push the deadline back
        // instead of stacking runnables.
        cancel();
        handler.postDelayed(finishTask, INACTIVITY_DELAY_MS);
    }

    public void onResume() {
        onActivity();
    }

    public void onPause() {
        cancel();
    }

    public void cancel() {
        handler.removeCallbacks(finishTask);
    }

    public void shutdown() {
        cancel();
    }
}
