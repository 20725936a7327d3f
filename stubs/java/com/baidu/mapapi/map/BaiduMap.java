// Stand-in for the Baidu map SDK's map controller (the native renderer is not rebuilt). It keeps what
// is put on the map (markers, the "my location" point), the centre and zoom, and tells the status
// listener when they change; MapView draws that state and feeds it touches.
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    private final MapView view;
    final List<MarkerOptions> overlays = new ArrayList<MarkerOptions>();
    LatLng target;
    float zoom = 12f;
    MyLocationConfiguration locationConfiguration;
    boolean myLocationEnabled;
    MyLocationData myLocationData;
    OnMapStatusChangeListener statusListener;
    OnMapLongClickListener longClickListener;
    OnMapTouchListener touchListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        locationConfiguration = configuration;
        view.invalidate();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        view.invalidate();
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        view.invalidate();
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        longClickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    /** Removes every overlay. */
    public void clear() {
        overlays.clear();
        view.invalidate();
    }

    public void addOverlay(MarkerOptions options) {
        overlays.add(options);
        view.invalidate();
    }

    public void setMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    /** Moves at once (no animation here). */
    public void animateMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    public MapStatus getMapStatus() {
        return new MapStatus(target, centreOnScreen(), zoom);
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    Point centreOnScreen() {
        return new Point(view.getWidth() / 2, view.getHeight() / 2);
    }

    /** A change of centre or zoom is reported start, change, finish; no change reports nothing. */
    private void apply(MapStatusUpdate update) {
        LatLng newTarget = update.target != null ? update.target : target;
        float newZoom = update.zoom != null ? update.zoom : zoom;
        boolean moved = newTarget != null && (target == null || newTarget.latitude != target.latitude
                || newTarget.longitude != target.longitude);
        if (!moved && newZoom == zoom) {
            return;
        }
        if (statusListener != null) {
            statusListener.onMapStatusChangeStart(getMapStatus());
        }
        target = newTarget;
        zoom = newZoom;
        view.invalidate();
        if (statusListener != null) {
            statusListener.onMapStatusChange(getMapStatus());
            statusListener.onMapStatusChangeFinish(getMapStatus());
        }
    }

    /** A drag: the centre moves against the finger. */
    void panBy(float dx, float dy) {
        if (target == null) {
            return;
        }
        double ppd = Projection.pixelsPerDegree(zoom);
        target = new LatLng(target.latitude + dy / ppd, target.longitude - dx / ppd);
        view.invalidate();
        if (statusListener != null) {
            statusListener.onMapStatusChange(getMapStatus());
        }
    }
}
