/*
 * Wraps one android.hardware.Camera behind synchronized methods. openDriver opens it and attaches
 * the surface, startPreview and stopPreview toggle the preview, and closeDriver stops and releases
 * it. Calls need that order: the state-changing methods do nothing while the camera isn't open,
 * and frame requests do nothing while it isn't previewing. Each requestPreviewFrame arms a
 * one-shot callback, so one request delivers at most one frame. The framing rectangle and the
 * luminance source are helpers that don't touch the camera.
 */
package com.elreria.android.hey.view.capture.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * Opens the back camera on a preview surface and hands single preview frames (NV21) to a decode
 * handler on request.
 */
public final class CameraManager {

    private Camera camera;
    private boolean previewing;
    private Handler previewHandler;
    private int previewMessage;

    /**
     * The handler is taken and cleared under the lock, so each request hands over at most one
     * frame even if the callback races with stopPreview. The message is sent outside the lock.
     */
    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            Handler handler;
            int message;
            synchronized (CameraManager.this) {
                handler = previewHandler;
                message = previewMessage;
                previewHandler = null;
            }
            if (handler != null && data != null) {
                Camera.Size size = camera.getParameters().getPreviewSize();
                // width goes out as arg1, height as arg2 and the NV21 bytes as obj; the receiver
                // needs the size to read the array.
                handler.obtainMessage(message, size.width, size.height, data).sendToTarget();
            }
        }
    };

    public CameraManager(Context context) {
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            // Camera.open() with no argument opens the first back-facing camera and returns null
            // when there is none, which becomes an IOException here.
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("无法打开相机");
            }
        }
        // Runs on every call, so a new surface replaces the old one even when the camera was
        // already open.
        camera.setPreviewDisplay(holder);
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            // Clears the armed one-shot callback and the handler so no frame reaches the decoder
            // after the preview stops.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewHandler = null;
            previewing = false;
        }
    }

    /**
     * The next preview frame goes to the handler as (message, width, height, data).
     */
    public synchronized void requestPreviewFrame(Handler handler, int message) {
        if (camera != null && previewing) {
            previewHandler = handler;
            previewMessage = message;
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    public synchronized void setTorch(boolean on) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        // Sets only a mode the camera lists as supported; when the list is null or lacks the mode,
        // the call changes nothing.
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    /**
     * The square the viewfinder frames: 5/8 of the view's shorter side, centred.
     */
    public Rect getFramingRect(int viewWidth, int viewHeight) {
        // Integer arithmetic: for a 1080x1920 view, side = 1080*5/8 = 675, left = (1080-675)/2 =
        // 202 and top = (1920-675)/2 = 622.
        int side = Math.min(viewWidth, viewHeight) * 5 / 8;
        int left = (viewWidth - side) / 2;
        int top = (viewHeight - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    /**
     * The luminance (Y) plane of a whole preview frame.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        // The crop is the whole frame (offset 0,0, full width and height) with no horizontal flip.
        // The Y plane is the first width*height bytes of an NV21 frame.
        return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
    }
}
