/*
 * Paints a flat background with a translucent gray gradient band that sweeps left to right across
 * it. A Timer thread advances the shared offset every 30 ms and requests a redraw. onDraw rebuilds
 * the gradient at the current offset and draws the band. Both sides lock on the view instance, and
 * the timer is cancelled on detach and recreated on attach.
 */
package com.elreria.android.hey.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A View draw Flow
 */
public class FlowView extends View {

	private Paint paint;

	private int backgroundColor;

	private int stripeCount = 50; // 条纹数

	private int stripeWidth;

	private int gradientColor;

	private Timer timer;

	/**
	 * Horizontal shift of the band in pixels, running from -width to just past width.
	 */
	private int offset = 0; // 偏移

	private int period = 1000;

	private LinearGradient gradient; // 渐变

	public FlowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	public FlowView(Context context) {
		this(context, null);
	}

	public FlowView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void initPaint() {
		backgroundColor = 0xffe8eaec;
		gradientColor = 0xcccccccc;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setDither(true);
		timer = new Timer();

		// Animation starts at construction, before attach; onAttachedToWindow only starts a timer
		// when none exists.
		timer.scheduleAtFixedRate(new FlowTask(), 0, 30);
	}

	private void updateGradient() {
		int[] colors = new int[]{0x00cccccc, 0xcccccccc, 0x00cccccc};
		float[] positions = new float[]{0, 0.5f, 1f};
		// The gradient goes from transparent to 0xcc gray at the middle and back, spanning one
		// view width from offset and running diagonally because it ends at the view height.
		gradient = new LinearGradient(offset, 0, getWidth() + offset, getHeight(), colors, positions, Shader.TileMode.CLAMP);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// On the first draw, the band starts just off the left edge.
		if (gradient == null) {
			offset = -getWidth();
		}
		updateGradient();
		// 条纹宽度
		stripeWidth = getWidth() / stripeCount;
		paint.setColor(backgroundColor);
		paint.setShader(null);
		canvas.drawRect(new Rect(0, 0, getWidth(), getHeight()), paint);
		paint.setShader(gradient);
		canvas.drawRect(offset, 0, offset + getWidth(), getHeight(), paint);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (timer == null) {
			timer = new Timer();
			timer.scheduleAtFixedRate(new FlowTask(), 0, 30);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Cancelling and nulling lets onAttachedToWindow start a fresh timer, since a cancelled
		// Timer cannot be rescheduled.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	class FlowTask extends TimerTask {
		@Override
		public void run() {
			synchronized (FlowView.this) {
			// With a 400 px width, the offset climbs 20 px per tick from -400 and wraps once it
			// passes 400, so one sweep takes 41 ticks, about 1.2 s.
			offset += 20;
			postInvalidate();
			if (offset > getWidth()) {
				offset = -getWidth();
			}
			}

		}
	}
}
