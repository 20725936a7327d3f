/*
 * Draws a pill-shaped bar filled with a horizontal gradient from the male colour to the female
 * colour, and progress moves where the blend sits. onMeasure fixes the bounds and builds the
 * shader, and setProgress rebuilds the shader and redraws. onDraw only paints with the stored
 * paint into the stored bounds.
 */
package com.elreria.android.hey.ui.profile;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.elreria.android.hey.R;

public class GradientProgressView extends View {

	private LinearGradient gradient;
	private Paint paint;
	private RectF bounds;
	private int progress;

	public GradientProgressView(Context context) {
		super(context);
	}

	public GradientProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GradientProgressView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The shader spans the measured width, so it is rebuilt once a size is known. onDraw
		// relies on both the paint and the bounds being set here.
		updateGradient();
		bounds = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
	}

	public void setProgress(int progress) {
		this.progress = progress;
		updateGradient();
		invalidate();
	}

	public void updateGradient() {
		// Progress 30 gives stops 0, 0.6, 1: a blend over the first 60% of the width, then solid
		// female. Progress 70 takes the other branch and gives 0, 0.4, 1: solid male up to 40%,
		// then a blend. Values from 0 to 100 keep the middle stop inside 0..1.
		if (progress < 50) {
			int[]colors = new int[] {
					getResources().getColor(R.color.color_male),
					getResources().getColor(R.color.color_female),
					getResources().getColor(R.color.color_female) };
			float[]positions = new float[] { 0.0f, progress * 2 / 100f,
					1.0f};
			gradient = new LinearGradient(0, 0, getMeasuredWidth(), 0, colors,
					positions, Shader.TileMode.CLAMP);
			paint = new Paint();
			paint.setAntiAlias(true);
			paint.setShader(gradient);
		} else {
			int[]colors = new int[] {
					getResources().getColor(R.color.color_male),
					getResources().getColor(R.color.color_male),
					getResources().getColor(R.color.color_female) };
			float[]positions = new float[] { 0.0f, (progress * 2-100) / 100f,
					1.0f};
			gradient = new LinearGradient(0, 0, getMeasuredWidth(), 0, colors,
					positions, Shader.TileMode.CLAMP);
			paint = new Paint();
			paint.setAntiAlias(true);
			paint.setShader(gradient);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// A corner radius of half the height turns both ends into semicircles.
		canvas.drawRoundRect(bounds, getMeasuredHeight() / 2,
				getMeasuredHeight() / 2, paint);
	}

}
