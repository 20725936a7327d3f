/*
 * Decodes camera preview frames on the looper it is given, one frame per decode message, and
 * reports each outcome to the capture handler. A decode message carries the frame bytes in obj and
 * the width and height in arg1 and arg2. The camera manager turns these into a luminance source,
 * which zxing binarises and reads with the one shared reader. A found code goes back as
 * decode_succeeded with the Result, a thumbnail bitmap and its scale, and any other outcome goes
 * back as decode_failed. A quit message stops this looper.
 */
package com.elreria.android.hey.view.capture.decode;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.elreria.android.hey.R;
import com.elreria.android.hey.view.capture.camera.CameraManager;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.PlanarYUVLuminanceSource;

import java.util.Map;

/**
 * Runs on the decode thread: reads one preview frame with zxing and reports decode_succeeded (with
 * a thumbnail of the frame) or decode_failed to the capture handler.
 */
final class DecodeHandler extends Handler {
    private final CaptureActivityHandler captureHandler;
    private final CameraManager cameraManager;
    /**
     * One reader serves every frame; its hints are fixed in the constructor and its state is reset
     * after each attempt.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    DecodeHandler(Looper looper, CaptureActivityHandler captureHandler, CameraManager cameraManager,
                  Map<DecodeHintType, Object> hints) {
        super(looper);
        this.captureHandler = captureHandler;
        this.cameraManager = cameraManager;
        reader.setHints(hints);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.decode) {
            decode((byte[]) message.obj, message.arg1, message.arg2);
        } else if (message.what == R.id.quit) {
            // myLooper is the looper of the thread running this handler, so quitting it ends the
            // decode loop.
            Looper.myLooper().quit();
        }
    }

    private void decode(byte[] data, int width, int height) {
        Result result = null;
        PlanarYUVLuminanceSource source = cameraManager.buildLuminanceSource(data, width, height);
        try {
            // decodeWithState keeps the hints set in the constructor instead of taking new ones on
            // each call.
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // No code in this frame.
        } finally {
            // Runs whether or not a code was found, so no state from this frame carries into the
            // next.
            reader.reset();
        }
        // A ReaderException leaves result null, so a frame with no readable code takes this
        // branch.
        if (result == null) {
            Message.obtain(captureHandler, R.id.decode_failed).sendToTarget();
            return;
        }
        Message message = Message.obtain(captureHandler, R.id.decode_succeeded, result);
        Bundle bundle = new Bundle();
        int[] pixels = source.renderThumbnail();
        int thumbWidth = source.getThumbnailWidth();
        bundle.putParcelable("barcode_bitmap", Bitmap.createBitmap(pixels, 0, thumbWidth, thumbWidth,
                source.getThumbnailHeight(), Bitmap.Config.ARGB_8888));
        // Ratio of thumbnail width to frame width; for example, a 480-pixel frame with a 240-pixel
        // thumbnail gives 0.5, which lets frame coordinates be scaled to the thumbnail.
        bundle.putFloat("barcode_scaled_factor", (float) thumbWidth / source.getWidth());
        message.setData(bundle);
        message.sendToTarget();
    }
}
