/*
 * Implements CameraCompat's backend directly on the static android.hardware.Camera API, whose
 * per-id calls need Gingerbread. Camera presence is found by scanning ids for a matching facing.
 * Camera info is copied into the plain CameraOrientation holder so callers never handle
 * Camera.CameraInfo directly.
 */
package com.elreria.android.hey.ui.heycard.camera;

import android.annotation.TargetApi;
import android.hardware.Camera;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class CameraBackendImpl implements CameraCompat.CameraBackend {
    @Override
    public int getNumberOfCameras() {
        return Camera.getNumberOfCameras();
    }

    @Override
    public Camera openCamera(int id) {
        return Camera.open(id);
    }

    @Override
    public boolean hasCamera(int facing) {
        return findCameraId(facing) != -1;
    }

    @Override
    public void getCameraInfo(int id, CameraCompat.CameraOrientation outInfo) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(id, info);
        outInfo.facing = info.facing;
        outInfo.orientation = info.orientation;
    }

    /**
     * Returns the first id whose facing matches, or -1 when none does; a single CameraInfo is
     * refilled on each pass of the loop.
     */
    private int findCameraId(int facing) {
        int count = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }
}
