/*
 * Disables itself while a one-second CountDownTimer runs, shows the whole seconds left followed by
 * "s" on each tick, and enables itself again when the count ends. Starting again replaces any
 * count still running, and detaching from the window stops it.
 */
package com.android.dennis.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Counts down in seconds, showing the seconds left, and tells its listener on each tick and at
 * the end.
 */
public class CountDownTextView extends TextView {
    private OnCountDownListener listener;
    private CountDownTimer timer;

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCountDownListener(OnCountDownListener listener) {
        this.listener = listener;
    }

    public void startCountDown(int seconds) {
        // Cancelling first stops two timers from writing the text and calling the listener at
        // once.
        if (timer != null) {
            timer.cancel();
        }
        setEnabled(false);
        // The long multiply keeps large second counts from overflowing int.
        timer = new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText((millisUntilFinished / 1000) + "s");
                if (listener != null) {
                    // The listener gets milliseconds left, not seconds; the text rounds down, so
                    // 2500 shows "2s".
                    listener.onCountDownTick((int) millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                setEnabled(true);
                if (listener != null) {
                    listener.onCountDownFinished();
                }
            }
        }.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) {
            // A cancelled timer runs neither onTick nor onFinish, so the view is not enabled again
            // and the listener hears nothing more.
            timer.cancel();
            timer = null;
        }
        super.onDetachedFromWindow();
    }

    public interface OnCountDownListener {
        void onCountDownTick(int millisUntilFinished);

        void onCountDownFinished();
    }
}
