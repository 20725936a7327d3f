/*
 * Keeps one on/off flag and draws from it: the track is colored by the state and the knob sits at
 * the left or right end. Taps arrive through the view's own click listener, which flips the flag,
 * redraws and then tells the change listener; the setters change the flag and redraw without
 * telling it.
 */
package com.elreria.android.hey.view.toggle.togglebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch drawn as a rounded track with a round knob. A tap flips it and tells the
 * listener; setToggleOn/setToggleOff only set the state.
 */
public class ToggleButton extends View implements View.OnClickListener {

    public interface ToggleChangeListener {
        void onToggleChanged(boolean on);
    }

    private boolean on;

    private ToggleChangeListener listener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF rect = new RectF();

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view is its own click listener; setting another click listener would stop taps from
        // flipping it.
        setOnClickListener(this);
    }

    public void setToggleOn() {
        on = true;
        invalidate();
    }

    public void setToggleOff() {
        on = false;
        invalidate();
    }

    public void setOnToggleChanged(ToggleChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The flag flips before the listener is told, so it receives the new state.
        on = !on;
        invalidate();
        if (listener != null) {
            listener.onToggleChanged(on);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        // Half the height makes the track ends semicircles; with w 100 and h 40 the knob has
        // radius 17 and centers at x 20 off or 80 on.
        float r = h / 2f;
        rect.set(0, 0, w, h);
        paint.setColor(on ? Color.rgb(0x4e, 0xbb, 0x5e) : Color.LTGRAY);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(on ? w - r : r, r, r * 0.85f, paint);
    }
}
