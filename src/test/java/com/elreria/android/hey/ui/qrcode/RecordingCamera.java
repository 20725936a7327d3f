package com.elreria.android.hey.ui.qrcode;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.elreria.android.hey.R;

import com.elreria.android.hey.view.capture.encoding.QRCodeEncoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

/** Robolectric's camera, remembering the one the app opened so a test can show it a frame. */
@Implements(Camera.class)
public class RecordingCamera extends ShadowCamera {
    public static Camera opened;

    @Implementation
    protected static Camera open() {
        opened = ShadowCamera.open(0);
        return opened;
    }

    /** The scanner's preview surface comes up and the camera then sees a code of this text. */
    public static void scan(ScanActivity scan, String text) throws Exception {
        SurfaceView preview = scan.findViewById(R.id.preview_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        shadowOf(opened).invokePreviewCallback(frameShowing(text));
    }

    /** A preview frame (NV21, white) with a QR code of the text in its top-left corner. */
    static byte[] frameShowing(String text) throws Exception {
        Camera.Size size = opened.getParameters().getPreviewSize();
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 0xFF);
        Bitmap code = QRCodeEncoder.encodeAsBitmap(text, 300, 0xFF000000);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                frame[y * size.width + x] = (byte) (code.getPixel(x, y) == 0xFF000000 ? 0 : 0xFF);
            }
        }
        return frame;
    }
}
