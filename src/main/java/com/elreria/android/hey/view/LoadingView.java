/*
 * Draws a filled rounded rectangle in a color resource and moves it vertically as a Rebound spring
 * reports new values. A spring is created on each attach and destroyed on detach. Attach also
 * posts a LoadingViewRunnable after the duration read from the LodingView styleable. The post goes
 * through a handler that holds the context only through a weak reference.
 */
package com.elreria.android.hey.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.elreria.android.hey.R;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringListener;
import com.facebook.rebound.SpringSystem;

import java.lang.ref.WeakReference;

/**
 * A rounded loading block driven by a spring animation.
 */
public class LoadingView extends View implements SpringListener {
	Paint paint;
	RectF bounds;
	Spring animator ;
	long duration;
	Handler handler;
	/**
	 * Holds the context weakly so pending messages do not keep it reachable.
	 */
	static class LoadingHandler extends Handler {
		WeakReference<Context> contextRef;

		LoadingHandler(Context context) {
			contextRef = new WeakReference<Context>(context);
		}
	}

	public LoadingView(Context context) {
		this(context, null);
	}

	public LoadingView(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public LoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LodingView);
		// Index 0 is the first attribute of the LodingView styleable; it defaults to 0 ms.
		duration = array.getInt(0, 0);
		// A TypedArray must be recycled once it has been read.
		array.recycle();
		initPaint();
	}

	private void initPaint() {
		handler = new LoadingHandler(getContext());
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(getResources().getColor(R.color.broadcast_loading_color));
		paint.setStyle(Paint.Style.FILL);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		animator = SpringSystem.create().createSpring();
		// Tension 10 with friction 0 means the spring's motion is not damped.
		animator.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(10.0, 0.0));
		animator .addListener(this);

		// The delay is duration in milliseconds, and the runnable keeps a reference to this view.
		handler.postDelayed(new LoadingViewRunnable(this), duration);

	}

	@Override
	protected void onDetachedFromWindow() {
		// Destroy detaches the spring from its system; nulling the field allows a new spring on
		// reattach.
		if (animator != null) {
			animator.destroy();
			animator = null;
		}
		super.onDetachedFromWindow();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Bounds follow the measured size, so the rectangle fills the view.
		bounds = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Corner radius is 10 px on both axes.
		canvas.drawRoundRect(bounds, 10, 10, paint);
	}



	@Override
	public void onSpringUpdate(Spring animation) {
		float value = (float) animation.getCurrentValue();
		// The spring value is used directly as a pixel offset.
		setTranslationY(value);
	}

    @Override
    public void onSpringAtRest(Spring animation) {}
    @Override
    public void onSpringActivate(Spring animation) {}
    @Override
    public void onSpringEndStateChange(Spring animation) {}
}
