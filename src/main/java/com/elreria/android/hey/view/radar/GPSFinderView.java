/*
 * Draws three concentric rings and a filled circle whose radial gradient grows frame by frame, all
 * centred in a square at the bottom of the view. start sets scanning and hands ScanRunnable to
 * TaskRunner. That loop posts ScanTick objects, which enlarge sweepRadius and invalidate the view.
 * onDraw then rebuilds the gradient from the current radius, and stopScan clears the flag that
 * ends the loop.
 */
package com.elreria.android.hey.view.radar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.elreria.android.hey.R;
import com.elreria.android.hey.util.TaskRunner;

public class GPSFinderView extends View {

    private Paint strokePaint;
    private Paint dashPaint;
    private Paint dottedPaint;
    private Paint sweepPaint;

    private Shader sweepShader;

    private int[] sweepColors;

    private Matrix sweepMatrix;

    /**
     * Before measuring, center is 400 and innerRadius is 200. middleRadius is first 395, but the
     * chained assignment sets both it and outerRadius to 300.
     */
    private int height = 800;
    private int width = 800;
    int center = width / 2;
    private int innerRadius = center / 2;
    private int middleRadius = center - 5;
    private int outerRadius = middleRadius = width * 3 / 8;

    public boolean scanning = false;

    private float angle = 0;

    public GPSFinderView(Context context) {
        super(context);
        initPaints();
        setBackgroundColor(Color.TRANSPARENT);
    }

    public GPSFinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
        setBackgroundColor(Color.TRANSPARENT);
    }

    private void initPaints() {

        sweepMatrix = new Matrix();

        strokePaint = new Paint();
        strokePaint.setStrokeWidth(1.5f);
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(0xFFCCCCCC);

        dashPaint = new Paint(strokePaint);
        dashPaint.setPathEffect(new DashPathEffect(new float[]{1, 10}, 1));

        dottedPaint = new Paint(strokePaint);
        dottedPaint.setStrokeWidth(4);
        dottedPaint.setColor(0xFF888888);
        dottedPaint.setPathEffect(new DashPathEffect(new float[]{1, 3}, 1));

        sweepColors = new int[]{Color.TRANSPARENT, getResources().getColor(R.color.radar_bg)};

        sweepPaint = new Paint();
        sweepPaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Sizes the rings from the shorter side. A view measured 600 wide by 1000 high gives
        // center 300, innerRadius 150, outerRadius 450 and middleRadius 300, with onDraw centring
        // them at (300, 700); sweepRadius restarts at 150.
        width = (getMeasuredHeight() > getMeasuredWidth() ? getMeasuredWidth()
                : getMeasuredHeight());
        height = getMeasuredHeight();
        center = width / 2;
        innerRadius = center / 2;
        outerRadius = (int) ((float) center + (float) center / 2);
        middleRadius = center;
        sweepRadius = innerRadius;
    }

    public void start() {
        // scanning must be true before the loop starts, because ScanRunnable runs only while it is
        // true. There is no guard, so each call hands the runnable to TaskRunner again.
        scanning = true;
        TaskRunner.start(scanRunnable);
    }

    Runnable scanRunnable = new ScanRunnable(this);

    public void stopScan() {
        if (scanning) {
            // Clearing the flag lets ScanRunnable leave its loop after its current sleep.
            scanning = false;
            Thread.interrupted();
        }
    }

    int sweepRadius = 1;

    @Override
    protected void onDraw(android.graphics.Canvas canvas) {
        canvas.drawCircle(center, height - center, innerRadius, strokePaint);
        canvas.drawCircle(center, height - center, middleRadius, dashPaint);
        canvas.drawCircle(center, height - center, outerRadius, dottedPaint);

        // The gradient is rebuilt each frame because its radius follows sweepRadius: transparent
        // at the centre, radar_bg at sweepRadius, and mirrored beyond.
        sweepShader = new RadialGradient(center, height - center, sweepRadius, sweepColors, null, Shader.TileMode.MIRROR);
        sweepPaint.setShader(sweepShader);

        canvas.concat(sweepMatrix);
        canvas.drawCircle(center, height - center, sweepRadius, sweepPaint);

        super.onDraw(canvas);
    }

    public int getInnerRadius() {
        return innerRadius;
    }

    public int getMiddleRadius() {
        return middleRadius;
    }

    public int getOuterRadius() {
        return outerRadius;
    }
}
