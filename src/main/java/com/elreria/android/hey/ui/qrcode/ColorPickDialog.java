/*
 * Full-screen color picker whose background follows the touch point, blended from four corner
 * colors, and which reports the chosen color to a ColorSelectedListener when the set button is
 * pressed. Touches go through ColorTouchListener to colorAt and repaint both the layout and the
 * round preview. showGuide(true) runs a demo: the guide fades in, FadeInEndListener calls
 * startMoving, a Timer runs ColorAnimationTask every 10 ms, each step posts moveTo to the handler,
 * and at half the screen height RedrawHandler calls hideGuide, whose FadeOutEndListener hides the
 * guide layout. currentColor holds the last color shown and is what the set button reports.
 */
package com.elreria.android.hey.ui.qrcode;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.dennis.view.image.RoundImageView;
import com.elreria.android.hey.R;
import com.elreria.android.hey.util.DensityUtil;
import com.elreria.android.hey.util.DisplayUtils;

import java.util.Timer;

/**
 * 颜色选择对话框.
 */
public class ColorPickDialog extends Dialog implements View.OnClickListener {
    /**
     * 颜色选择事件监听.
     */
    public interface ColorSelectedListener {
        /**
         * 颜色选择器关闭事件.
         *
         * @param alertColor 选择后的颜色
         */
        void onColorSelected(int alertColor);
    }

    /**
     * 颜色选择提示框.
     *
     * @param context      上下文
     * @param theme        主题
     * @param currentColor 当前选择的颜色
     */
    public ColorPickDialog(Context context, int theme, int currentColor) {
        super(context, theme);
        this.currentColor = currentColor;
    }

    /**
     * Field initializers run before the constructor body, so this opaque black default is always
     * replaced by the constructor's value.
     */
    int currentColor = 0xFF000000;
    private ColorSelectedListener colorListener;

    RelativeLayout dialogLayout;
    RoundImageView colorView;
    private ImageView handView;

    // 左上部颜色
    RgbColor pinkColor = new RgbColor(255, 0, 158);
    // 右上部颜色
    RgbColor orangeColor = new RgbColor(241, 90, 36);
    // 左下部颜色
    RgbColor blueColor = new RgbColor(63, 155, 210);
    // 右下部颜色
    RgbColor darkColor = new RgbColor(29, 44, 56);
    /**
     * Built during construction, so it is bound to the looper of the thread that creates the
     * dialog; animation steps and the stop message go through it.
     */
    Handler handler = new RedrawHandler(this);
    Timer timer;

    int fadeDuration = 300;
    int totalDuration = 1000;
    int ratio = fadeDuration / totalDuration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_color_pic);
        setCancelable(true);
        colorView = (RoundImageView) findViewById(R.id.colorLayout);
        handView = (ImageView) findViewById(R.id.handView);
        dialogLayout = (RelativeLayout) findViewById(R.id.dialog_layout);
        // A clickable layout consumes the down event itself, so ColorTouchListener, which returns
        // false, keeps receiving the move events of a drag.
        dialogLayout.setClickable(true);
        dialogLayout.setBackgroundColor(currentColor);
        GradientDrawable drawable = (GradientDrawable) colorView.getBackground();
        drawable.setColor(currentColor);
        dialogLayout.setOnTouchListener(new ColorTouchListener(this));
        findViewById(R.id.btnSetColor).setOnClickListener(this);
        findViewById(R.id.btnClose).setOnClickListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling here keeps ColorAnimationTask from posting moves after the dialog stops.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Each coordinate becomes a fraction of the layout size, with negatives raised to 0; the left
     * edge blends pink to blue and the right edge orange to dark by the vertical fraction, then
     * those two results are blended by the horizontal fraction.
     */
    final RgbColor colorAt(float x, float y) {
        float height = y / dialogLayout.getHeight();
        float width = x / dialogLayout.getWidth();
        if (width < 0) {
            width = 0;
        }
        if (height < 0) {
            height = 0;
        }
        Log.i("-- 比例 --", "x=" + width + ",y=" + height);
        RgbColor topColor = interpolate(pinkColor, blueColor, height);
        RgbColor bottomColor = interpolate(orangeColor, darkColor, height);
        return interpolate(topColor, bottomColor, width);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSetColor:
                dismiss();
                if (colorListener != null) {
                    // 颜色选择结果事件回调
                    colorListener.onColorSelected(currentColor);
                    dismiss();
                }
                break;
            case R.id.btnClose:
                dismiss();
                break;
        }
    }

    /**
     * Per-channel linear blend rounded down: amount 0 gives colorA, amount 1 gives colorB, and red
     * channels 255 and 63 at amount 0.5 give floor(255 - 192 * 0.5) = 159.
     */
    private RgbColor interpolate(RgbColor colorA, RgbColor colorB, float amount) {
        // 计算两个颜色的差量
        int aR = colorB.getRed() - colorA.getRed();
        int aG = colorB.getGreen() - colorA.getGreen();
        int aB = colorB.getBlue() - colorA.getBlue();
        // 计算调整后的RGB
        int nR = (int) Math.floor(colorA.getRed() + aR * amount);
        int nG = (int) Math.floor(colorA.getGreen() + aG * amount);
        int nB = (int) Math.floor(colorA.getBlue() + aB * amount);
        // 计算混合后的颜色，透明度不要
        return new RgbColor(nR, nG, nB);
    }

    public void setColorListener(ColorSelectedListener listener) {
        this.colorListener = listener;
    }

    /**
     * show runs first so the dialog's views exist before the guide layout is looked up.
     */
    public void showGuide(boolean show) {
        super.show();
        if (show) {
            findViewById(R.id.guide_layout).setVisibility(View.VISIBLE);
            startGuideAnimation();
        } else {
            findViewById(R.id.guide_layout).setVisibility(View.GONE);
        }
    }

    private void startGuideAnimation() {
        AlphaAnimation alphaAnim = new AlphaAnimation(0.0f, 1.0f);
        alphaAnim.setDuration(1500);
        alphaAnim.setAnimationListener(new FadeInEndListener(this));
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.guide_layout);
        layout.requestFocus();
        layout.startAnimation(alphaAnim);
    }

    final void startMoving() {
        int windowWidth = DisplayUtils.getScreenWidth(getContext());
        int windowHeight = DisplayUtils.getScreenHeight(getContext());
        // Example: a 1080-pixel-wide screen with dip2px returning 180 gives startX = 540 - 90 =
        // 450.
        float startX = windowWidth / 2 - DensityUtil.dip2px(getContext(), 60) / 2;
        colorView.setX(startX);
        colorView.setY(100);
        // 初始化提示器位置
        handView.setX(startX + colorView.getWidth() / 2);
        handView.setY(100 + colorView.getHeight() / 2);
        // Cancelling an earlier timer keeps two tasks from moving the preview at once.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.scheduleAtFixedRate(new ColorAnimationTask(this, windowHeight), 0, 10);
    }

    /**
     * Runs on the handler's thread for each step; the color is sampled at the preview's top-left
     * corner, and storing it in currentColor lets the set button report the last color the demo
     * showed.
     */
    final void moveTo(float startX, float y) {
        // 背景移动
        colorView.setX(startX);
        colorView.setY(y);
        // 调整提示器位置
        handView.setX(startX + colorView.getWidth() / 2);
        handView.setY(y + colorView.getHeight() / 2);
        RgbColor color = colorAt(startX, y);
        dialogLayout.setBackgroundColor(color.getColor());
        GradientDrawable drawable = (GradientDrawable) colorView.getBackground();
        drawable.setColor(color.getColor());
        currentColor = color.getColor();
    }

    /**
     * Runs once movement stops; the guide is set to GONE only when this 500 ms fade ends.
     */
    final void hideGuide() {
        AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
        alphaAnim.setDuration(500);
        alphaAnim.setAnimationListener(new FadeOutEndListener(this));
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.guide_layout);
        layout.requestFocus();
        layout.startAnimation(alphaAnim);
    }
}
