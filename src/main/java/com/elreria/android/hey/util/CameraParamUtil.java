/*
 * Picks camera settings: continuous-video focus with auto focus as the fallback, flash off when
 * the device supports it, and one shared rule for picture and preview sizes. Each setter leaves
 * the parameter untouched when the device lists no matching mode.
 */
package com.elreria.android.hey.util;

import android.hardware.Camera;

import java.util.List;

/**
 * Camera parameter choices for portrait video recording.
 */
public class CameraParamUtil {
    private static final float RATIO_TOLERANCE = 0.05f;

    public static void setFocusMode(Camera.Parameters parameters) {
        List<String> modes = parameters.getSupportedFocusModes();
        if (modes == null) {
            return;
        }
        if (modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        } else if (modes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
    }

    public static void setFlashMode(Camera.Parameters parameters) {
        List<String> modes = parameters.getSupportedFlashModes();
        if (modes != null && modes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        }
    }

    public static Camera.Size getPictureSize(List<Camera.Size> sizes, float ratio, int minWidth) {
        return chooseSize(sizes, ratio, minWidth);
    }

    public static Camera.Size getPreviewSize(List<Camera.Size> sizes, float ratio, int minWidth) {
        return chooseSize(sizes, ratio, minWidth);
    }

    /**
     * Sizes are landscape, so ratio is height/width. The smallest size of that ratio at least
     * minWidth wide; else the largest of that ratio; else the first size.
     */
    private static Camera.Size chooseSize(List<Camera.Size> sizes, float ratio, int minWidth) {
        Camera.Size best = null;
        Camera.Size largest = null;
        for (Camera.Size size : sizes) {
            // Ratios within 0.05 of the target pass, so 1280x720 (0.5625) matches 9/16 and 640x480
            // (0.75) does not.
            if (Math.abs((float) size.height / size.width - ratio) > RATIO_TOLERANCE) {
                continue;
            }
            // With minWidth 720 and sizes 1920x1080 and 1280x720, 1280x720 wins. With minWidth
            // 2000 neither size qualifies, so largest, 1920x1080, is returned.
            if (size.width >= minWidth && (best == null || size.width < best.width)) {
                best = size;
            }
            if (largest == null || size.width > largest.width) {
                largest = size;
            }
        }
        if (best != null) {
            return best;
        }
        // When no size matches the ratio, the first listed size is returned; an empty list makes
        // get(0) throw.
        return largest != null ? largest : sizes.get(0);
    }
}
