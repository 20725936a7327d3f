// Stand-in for the Baidu map SDK's map view: a plain FrameLayout with no tiles. It draws what its
// BaiduMap keeps (markers, the "my location" point) around the map's centre, pans on a drag and
// reports touches, drags and long presses to the map's listeners.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            if (map.longClickListener != null) {
                map.longClickListener.onMapLongClick(
                        map.getProjection().fromScreenLocation(new Point((int) downX, (int) downY)));
            }
        }
    };

    public MapView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    /** Accepted: there are no styled tiles here to apply a style to. */
    public static void setCustomMapStylePath(String path) {
    }

    public BaiduMap getMap() {
        return map;
    }

    /** Nothing renders in the background here, so pausing and resuming change nothing. */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.overlays.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (map.target == null) {
            return;
        }
        Projection projection = map.getProjection();
        for (MarkerOptions marker : map.overlays) {
            if (marker.position != null) {
                drawIcon(canvas, projection.toScreenLocation(marker.position), marker.icon);
            }
        }
        // Accuracy and direction are not drawn here, while the SDK's location layer also shows an
        // accuracy circle around the point.
        if (map.myLocationEnabled && map.myLocationData != null) {
            Point p = projection.toScreenLocation(new LatLng(map.myLocationData.latitude,
                    map.myLocationData.longitude));
            if (map.locationConfiguration != null && map.locationConfiguration.marker != null) {
                drawIcon(canvas, p, map.locationConfiguration.marker);
            } else {
                paint.setColor(Color.BLUE);
                canvas.drawCircle(p.x, p.y, 8, paint);
            }
        }
    }

    private void drawIcon(Canvas canvas, Point p, BitmapDescriptor icon) {
        Drawable d = icon != null ? getContext().getDrawable(icon.resourceId) : null;
        if (d == null) {
            paint.setColor(Color.RED);
            canvas.drawCircle(p.x, p.y, 8, paint);
            return;
        }
        int w = Math.max(d.getIntrinsicWidth(), 16), h = Math.max(d.getIntrinsicHeight(), 16);
        // The image's bottom centre sits on the point.
        d.setBounds(p.x - w / 2, p.y - h, p.x + w / 2, p.y);
        d.draw(canvas);
    }

    /**
     * Only a one-finger drag pans here, and pinch and double-tap zoom, which the SDK's map
     * handles, change nothing in this stub.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (map.touchListener != null) {
            map.touchListener.onTouch(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > slop) {
                    dragging = true;
                    removeCallbacks(longPress);
                    if (map.statusListener != null) {
                        map.statusListener.onMapStatusChangeStart(map.getMapStatus());
                    }
                }
                if (dragging) {
                    map.panBy(event.getX() - lastX, event.getY() - lastY);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPress);
                if (dragging && map.statusListener != null) {
                    map.statusListener.onMapStatusChangeFinish(map.getMapStatus());
                }
                dragging = false;
                break;
        }
        return true;
    }
}
