/*
 * Draws a gray outlined circle with a translucent white pie wedge inside it. The wedge grows
 * clockwise from the 3 o'clock position as progress rises. onSizeChanged computes the geometry
 * once per size change and onDraw reuses it, stroking the border first and then filling the wedge
 * over it. setProcess and the two color setters only update state and request a redraw.
 */
package com.elreria.android.hey.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A Circle process view
 * Usage :
 * 1、set cycle border color (outside stroke color)
 * 2、set process cycle fill color
 * 3、set a process percent
 */
public class CycleProcessView extends View
{

	/**
	 * Border radius in pixels: half the shorter side minus margin, set in onSizeChanged.
	 */
	private int radius;
	private int margin = 10;
	private int padding = 10;
	/**
	 * Wedge angle in degrees; 0 draws no wedge.
	 */
	private float sweepAngle = 0;
	private int cycleBorderColor;
	private int processViewColor;
	private Paint borderPaint ;
	private Paint processPaint ;
	private RectF processRect ;

	public CycleProcessView(Context context)
	{
		this(context, null);
	}


	public CycleProcessView(Context context, AttributeSet attrs)
	{
		this(context, attrs, -1);
	}

	public CycleProcessView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initPaints();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		// For example, a 200x160 view gives a radius of 160/2 - 10 = 70.
		radius = Math.min(w, h) / 2 - margin;
		// The wedge is inset by margin plus padding, 20 px, so it sits inside the border ring; a
		// 200x160 view gives rect (20,20)-(180,140), an oval when width and height differ.
		int padding = margin + this.padding;
		processRect = new RectF(padding, padding, getWidth() - padding, getHeight() - padding);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		drawBorder(canvas);
		drawProcess(canvas);
	}

	private void initPaints()
	{
		cycleBorderColor = Color.GRAY;
		processViewColor = Color.WHITE;

		borderPaint = new Paint();
		borderPaint.setAntiAlias(true);
		borderPaint.setDither(true);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(4);
		borderPaint.setColor(cycleBorderColor);

		processPaint = new Paint();
		processPaint.setAntiAlias(true);
		processPaint.setDither(true);
		processPaint.setStyle(Paint.Style.FILL);
		processPaint.setColor(processViewColor);
		// setColor resets alpha, so the alpha of 150 must be applied after it; setProcessViewColor
		// keeps the same order.
		processPaint.setAlpha(150);
	}


	private void drawBorder(Canvas canvas)
	{
		canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, borderPaint);
	}


	private void drawProcess(Canvas canvas)
	{
		// useCenter true joins the arc ends to the center, giving a pie slice; start angle 0 is
		// the 3 o'clock position.
		canvas.drawArc(processRect, 0, sweepAngle, true, processPaint);
	}


	/**
	 * Set process value
	 *
	 * @param percent fraction of the full circle
	 */
	public void setProcess(float percent)
	{
		// percent is a fraction, so 0.25 gives 90 degrees; postInvalidate lets this be called from
		// a non-UI thread.
		sweepAngle = 360 * percent;
		postInvalidate();
	}

	public int getProcessViewColor()
	{
		return processViewColor;
	}

	public void setProcessViewColor(int processViewColor)
	{
		this.processViewColor = processViewColor;
		processPaint.setColor(processViewColor);
		processPaint.setAlpha(150);
		invalidate();
	}

	public int getCycleBorderColor()
	{
		return cycleBorderColor;
	}

	public void setCycleBorderColor(int cycleBorderColor)
	{
		this.cycleBorderColor = cycleBorderColor;
		borderPaint.setColor(cycleBorderColor);
		invalidate();
	}
}
