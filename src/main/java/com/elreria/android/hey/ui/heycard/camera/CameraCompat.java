/*
 * Facade over a CameraBackend, here always the Camera-based implementation, which the controller
 * and activity use to count, open and inspect cameras. Its one piece of real logic combines the
 * screen rotation with the sensor's mounting orientation to get the preview display orientation.
 */
package com.elreria.android.hey.ui.heycard.camera;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.view.Display;
import android.view.Surface;

public class CameraCompat {

    private final CameraBackend backend;

    public CameraCompat(Context ctx) {
        this.backend = new CameraBackendImpl();
    }

    public int getCameraCount() {
        return backend.getNumberOfCameras();
    }

    public Camera openCamera(int id) {
        return backend.openCamera(id);
    }

    public boolean hasFrontCamera() {
        return backend.hasCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    public boolean hasBackCamera() {
        return backend.hasCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    public void getCameraInfo(int id, CameraOrientation info) {
        backend.getCameraInfo(id, info);
    }

    public int getDisplayOrientation(Activity act, int cameraId) {
        // A rotation value other than the four Surface constants leaves degrees at 0.
        int degrees = 0;
        Display display = act.getWindowManager().getDefaultDisplay();
        switch (display.getRotation()) {
        case Surface.ROTATION_0:
            degrees = 0;
            break;
        case Surface.ROTATION_90:
            degrees = 90;
            break;
        case Surface.ROTATION_180:
            degrees = 180;
            break;
        case Surface.ROTATION_270:
            degrees = 270;
            break;
        }
        CameraOrientation info = new CameraOrientation();
        getCameraInfo(cameraId, info);
        // Front cameras add the angles and back cameras subtract them. For example, with the
        // screen at 90, a back sensor at 90 gives (90-90+360)%360 = 0, and a front sensor at 270
        // gives (90+270)%360 = 0.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (degrees + info.orientation) % 360;
        } else {
            return (info.orientation - degrees + 360) % 360;
        }
    }

    /**
     * Out-parameter filled by getCameraInfo with the CameraInfo facing constant and the sensor
     * orientation in degrees.
     */
    public static class CameraOrientation {
        public int facing;
        public int orientation;
    }

    public interface CameraBackend {
        int getNumberOfCameras();

        Camera openCamera(int id);

        boolean hasCamera(int facing);

        void getCameraInfo(int id, CameraOrientation info);
    }
}
