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

import java.lang.ref.WeakReference;

/**
 * A rounded loading block driven by a spring animation.
 */
public class LoadingView extends View implements com.a.a.k {
	Paint paint;
	RectF bounds;
	com.a.a.g animator ;
	long duration;
	Handler handler;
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
		// The delay is read from the first styleable attribute and defaults to 0.
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LodingView);
		duration = array.getInt(0, 0);
		array.recycle();
		initPaint();
	}

	private void initPaint() {
		// The handler holds the context only through a weak reference.
		handler = new LoadingHandler(getContext());
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(getResources().getColor(R.color.broadcast_loading_color));
		paint.setStyle(Paint.Style.FILL);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A new animation object is made on every attach, because detach drops the old reference.
		animator = com.a.a.m.d().b();
		animator.a(com.a.a.i.a(10.0, 0.0));
		animator .a(this);

		// With a duration of 0, the runnable runs on the next pass of the message loop.
		handler.postDelayed(new LoadingViewRunnable(this), duration);

	}

	@Override
	protected void onDetachedFromWindow() {
		// The reference is cleared so that a later attach starts from a fresh object.
		if (animator != null) {
			animator.h();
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
		// The bounds follow the measured size, so the block fills the whole view with 10 px corner
		// radii.
		bounds = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		canvas.drawRoundRect(bounds, 10, 10, paint);
	}



	/**
	 * On each update, the current animation value is passed to a helper together with this view.
	 */
	@Override
	public void a(com.a.a.g animation) {
		float value = (float) animation.b();
		setTranslationY(value);
	}

    @Override
    public void b(com.a.a.g animation) {}
    @Override
    public void c(com.a.a.g animation) {}
    @Override
    public void d(com.a.a.g animation) {}
}
