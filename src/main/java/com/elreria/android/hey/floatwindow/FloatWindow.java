/*
 * Round floating image that is dragged inside a system window. It draws a translucent black pie
 * wedge that starts at 12 o'clock and sweeps clockwise by degree, and it can show centred white
 * text. Touch events move the window by editing the shared layoutParams and pushing them through
 * windowManager. A release near the press point counts as a click; any other release snaps the
 * window sideways with EdgeSnapTask. startRotation runs a 500 ms timer whose task posts
 * RotateRunnable to the handler, which grows degree. Only the three-argument constructor sets
 * windowManager and layoutParams, and dragging needs both.
 */
package com.elreria.android.hey.floatwindow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.android.dennis.view.image.RoundImageView;

import java.util.Timer;
import java.util.TimerTask;

public class FloatWindow extends RoundImageView {


    WindowManager windowManager;
    /**
     * EdgeSnapTask and UpdateLayoutRunnable move the window by changing this same object.
     */
    WindowManager.LayoutParams layoutParams;
    /**
     * Touch point inside the view at press time. It is subtracted from the raw coordinates so the
     * window keeps the finger over the same spot instead of jumping its corner under it.
     */
    private float touchOffsetX;
    private float touchOffsetY;
    /**
     * Screen position at ACTION_DOWN, used only to measure how far the finger travelled before
     * release.
     */
    private float downRawX;
    private float downRawY;
    private Paint paint;
    private Timer rotateTimer;
    private RectF arcBounds;
    FloatWindowListener listener;
    private String innerText;
    /**
     * Sweep angle of the pie wedge. RotateRunnable adds 0.2 per tick and resets it to 0 at 360.
     */
    float degree = 0;
    Context context;
    /**
     * Bound to the thread that built the view; the timer tasks post their UI work here.
     */
    Handler handler = new Handler();
    private boolean enabled = true;


    public FloatWindow(Context context) {
        super(context);

        initPaint();
    }

    public FloatWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaint();
    }

    public FloatWindow(Context context, WindowManager windowManager, WindowManager.LayoutParams layoutParams) {
        super(context);
        this.context = context;

        this.windowManager = windowManager;
        this.layoutParams = layoutParams;

        initPaint();
    }

    public void setOnFloatViewListner(FloatWindowListener l) {
        listener = l;
    }

    /**
     * Starting settings only, because onDraw sets the style, colour and alpha again before every
     * draw.
     */
    private void initPaint() {
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);       // 设置画笔为抗锯齿
        paint.setAlpha(30);
    }

    /**
     * Any running timer is cancelled first, so only one RotateTimerTask ticks at a time. Ticks
     * start at once and repeat every 500 ms. From 0, a full turn takes 1800 ticks, about 15
     * minutes.
     */
    public void startRotation() {
        if (rotateTimer != null) {
            rotateTimer.cancel();
        }
        rotateTimer = new Timer();
        rotateTimer.scheduleAtFixedRate(new RotateTimerTask(), 0, 500);
    }

    public void setDegree(float degree) {
        this.degree = degree;

        invalidate();
    }

    public void startSpinning(float degree) {
        this.degree = degree;
        startRotation();

        invalidate();
    }

    public String getInnerText() {
        return innerText;
    }

    public void setInnerText(String text) {
        innerText = text;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Built from the view size at the first draw and reused afterwards.
        if (arcBounds == null) {
            arcBounds = new RectF(0, 0, getWidth(), getHeight());
        }

        // The text branch switches the paint to opaque white, so black and alpha 100 are restored
        // on every pass.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);       // 设置画笔为抗锯齿
        paint.setAlpha(100);

        // useCenter true makes a filled wedge. For example, a degree of 90 covers the top-right
        // quarter.
        canvas.drawArc(arcBounds, -90f, degree, true, paint);

        if (innerText != null) {
            paint.setColor(Color.WHITE);
            paint.setTextAlign(Align.CENTER);
            paint.setTextSize(60);

            // x is the horizontal centre. y is the text baseline, so the glyphs sit just above the
            // vertical middle.
            canvas.drawText(innerText, getWidth() / 2, getHeight() / 2, paint);
        }
    }

    //重写touch事件,或者直接setOnTouchListener也行的
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //getRawX是触摸位置相对于屏幕的坐标，getX是相对于按钮的坐标
        float rawX = event.getRawX();
        //getStatusHeight()是获取状态栏高度
        float rawY = event.getRawY() - getStatusHeight();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchOffsetX = event.getX();
                touchOffsetY = event.getY();

                downRawX = rawX;
                downRawY = rawY;
                break;
            case MotionEvent.ACTION_MOVE:
                updatePosition(rawX, rawY);
                break;

            case MotionEvent.ACTION_UP:
                updatePosition(rawX, rawY);

                // A click needs movement of 5 pixels or less on both axes. For example, a press at
                // (100,200) and a release at (103,204) give 3 and 4. Without a listener, every
                // release snaps to an edge.
                int _x = (int) Math.abs(rawX - downRawX);
                int _y = (int) Math.abs(rawY - downRawY);
                if (_x <= 5 && _y <= 5 && listener != null) {
                    stopRotation();
                    // The removal is posted, so it runs after onClick has returned.
                    handler.post(new HideWindowRunnable(this));

                    listener.onClick();
                } else {
                    animateToEdge();
                }

                // Cleared so a move event that arrives without a new press uses no stale offset.
                touchOffsetX = touchOffsetY = 0;

                break;
        }

        return true;
    }

    public void animateToEdge() {
        DisplayMetrics dm = new DisplayMetrics();
        //取得窗口属性

        windowManager.getDefaultDisplay().getMetrics(dm);
        int wm = dm.widthPixels;
        // The side is chosen by comparing the window centre with the screen centre, and ties go
        // left. On a 1080 px screen, a 165 px window at x 300 has its centre at 382, which is at
        // most 540, so it snaps left.
        boolean toLeft = (layoutParams.x + layoutParams.width / 2 <= wm / 2);

        System.out.println("---------- wm "+dm.widthPixels);

        Timer timer = new Timer();
        // Each snap gets its own Timer, which EdgeSnapTask cancels itself. A 10 ms period with 20
        // px steps moves about 2000 px per second.
        timer.scheduleAtFixedRate(new EdgeSnapTask(this, toLeft, timer,wm), 0, 10);
    }

    //如果拖动的过程中想要更新位置就调用这个方法更新

    private void updatePosition(float rawX, float rawY) {
        // The top-left corner is placed so the touched point stays under the finger.
        layoutParams.x = (int) (rawX - touchOffsetX);
        layoutParams.y = (int) (rawY - touchOffsetY);


        // updateViewLayout only accepts a view that has been added, so a removed window is
        // skipped.
        if (getParent() != null) {
            windowManager.updateViewLayout(this, layoutParams);
        }
    }

    /**
     * 状态栏高度
     * @return
     */
    public int getStatusHeight() {
        // Returns 0 when the platform dimension resource is not found.
        int statusHeight = 0;
        //获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return statusHeight;
    }

    public void stopRotation() {
        if(rotateTimer != null) {
            rotateTimer.cancel();
            // Nulled so repeated calls do nothing and startRotation sees no stale timer.
            rotateTimer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the ticks once the window is removed, so RotateRunnable no longer redraws a
        // detached view.
        stopRotation();
        super.onDetachedFromWindow();
    }

    /**
     * Runs on the Timer's thread and only posts RotateRunnable. owner gives that runnable access
     * to the outer view.
     */
    class RotateTimerTask extends TimerTask {
        final FloatWindow owner = FloatWindow.this;

        @Override
        public void run() {
            handler.post(new RotateRunnable(this));
        }

    }
    /**
     * onClick fires for a short tap, and onRotationEnd fires when the wedge completes a full turn.
     */
    public interface FloatWindowListener {
        public void onClick();

        public void onRotationEnd();
    }
}
