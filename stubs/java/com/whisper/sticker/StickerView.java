// Stand-in for the sticker editor library's view: draws its stickers in onDraw (so a snapshot of the
// view shows them), the focused one framed. A sticker added becomes the focused one; a touch focuses
// the topmost sticker under the finger (or none) and a drag moves it. clearFocus() also drops the
// sticker focus, so a saved picture shows no frame.
package com.whisper.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends View {
    private final List<Sticker> stickers = new ArrayList<Sticker>();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Sticker focused;
    private float lastX, lastY;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2);
    }

    /** The smallest size a sticker may be scaled to: stickers are not scaled here, so nothing to limit. */
    public void setMinSize(float minSize) {
    }

    public void addSticker(Sticker sticker) {
        stickers.add(sticker);
        focused = sticker;
        invalidate();
    }

    public void updateSticker(Sticker sticker) {
        invalidate();
    }

    public boolean hasFocusedSticker() {
        return focused != null;
    }

    public Sticker getFocusedSticker() {
        return focused;
    }

    @Override
    public void clearFocus() {
        super.clearFocus();
        focused = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Sticker sticker : stickers) {
            canvas.save();
            canvas.concat(sticker.getMatrix());
            sticker.drawContent(canvas);
            if (sticker == focused) {
                canvas.drawRect(0, 0, sticker.getWidth(), sticker.getHeight(), framePaint);
            }
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                focused = null;
                for (int k = stickers.size() - 1; k >= 0 && focused == null; k--) {
                    if (contains(stickers.get(k), event.getX(), event.getY())) {
                        focused = stickers.get(k);
                    }
                }
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (focused != null) {
                    focused.getMatrix().postTranslate(event.getX() - lastX, event.getY() - lastY);
                    invalidate();
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
        }
        return super.onTouchEvent(event);
    }

    private static boolean contains(Sticker sticker, float x, float y) {
        RectF bounds = new RectF(0, 0, sticker.getWidth(), sticker.getHeight());
        Matrix matrix = sticker.getMatrix();
        matrix.mapRect(bounds);
        return bounds.contains(x, y);
    }
}
