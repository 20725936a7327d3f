package com.elreria.android.hey.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;

import com.android.dennis.view.image.RoundImageView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A round image with a dark sweep over it that grows while the view is attached: RotationTicker
 * ticks every 500 ms and RedrawRunnable adds 0.2 degrees each time, so a full turn takes 15
 * minutes. At a full turn the sweep resets, the ticking stops and the listener is told.
 */
public class TimerImageView extends RoundImageView {

    public interface TimerListener {
        void onComplete();
    }

    float angle = 0;
    TimerListener listener;
    private Timer timer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * Made on the constructing thread, so the timer's ticks redraw on that thread.
     */
    final Handler handler = new Handler();

    public TimerImageView(Context context) {
        super(context);
    }

    public TimerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        resetAngle();
        timer = new Timer();
        timer.scheduleAtFixedRate(new RotationTicker(), 0, 500);
    }

    @Override
    protected void onDetachedFromWindow() {
        resetAngle();
        super.onDetachedFromWindow();
    }

    /**
     * Stops the ticking and clears the sweep.
     */
    void resetAngle() {
        angle = 0;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        bounds.set(0, 0, getWidth(), getHeight());
        paint.setColor(Color.BLACK);
        paint.setAlpha(100);
        // The sweep starts at 12 o'clock and runs clockwise.
        canvas.drawArc(bounds, -90f, angle, true, paint);
    }

    class RotationTicker extends TimerTask {
        final TimerImageView owner = TimerImageView.this;

        @Override
        public void run() {
            handler.post(new RedrawRunnable(this));
        }
    }
}
