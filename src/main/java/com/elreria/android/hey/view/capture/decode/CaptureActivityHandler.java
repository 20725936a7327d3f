/*
 * Runs on the main looper and owns a HandlerThread whose DecodeHandler receives the camera frames.
 * The constructor builds the decode hints, starts that thread and the preview, then arms the first
 * frame request. This handler reacts to decode_succeeded, decode_failed and restart_preview. A
 * failure asks for another frame only in PREVIEW, and a success parks the handler in SUCCESS until
 * restart_preview arrives. quitSynchronously moves it to DONE and shuts the thread down.
 */
package com.elreria.android.hey.view.capture.decode;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.elreria.android.hey.R;
import com.elreria.android.hey.ui.qrcode.ScanFragment;
import com.elreria.android.hey.view.capture.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * The scanner's state machine on the main thread. It starts the preview and a decode thread, asks
 * the camera for a frame after each failed decode, and gives each decoded result to the fragment.
 * restart_preview starts decoding again after a result.
 */
public final class CaptureActivityHandler extends Handler {

    /**
     * PREVIEW means a frame is requested and decoding goes on, SUCCESS means a result was
     * delivered and decoding waits, and DONE means shut down.
     */
    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    private final ScanFragment fragment;
    private final CameraManager cameraManager;
    private final HandlerThread decodeThread;
    private final DecodeHandler decodeHandler;
    private State state;

    /**
     * Without formats the scanner reads QR codes.
     */
    public CaptureActivityHandler(ScanFragment fragment, Collection<BarcodeFormat> decodeFormats,
                                  Map<DecodeHintType, ?> baseHints, String characterSet, CameraManager cameraManager) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
        this.cameraManager = cameraManager;

        // A new EnumMap, so the caller's map is left as it is. The caller's hints are copied
        // first, then POSSIBLE_FORMATS and CHARACTER_SET override them.
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        if (baseHints != null) {
            hints.putAll(baseHints);
        }
        // An empty collection counts the same as null.
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            decodeFormats = EnumSet.of(BarcodeFormat.QR_CODE);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }

        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new DecodeHandler(decodeThread.getLooper(), this, cameraManager, hints);

        // Starts in SUCCESS because restartPreviewAndDecode acts only from SUCCESS, which lets the
        // constructor reuse it for the first frame request.
        state = State.SUCCESS;
        // The preview must run before the frame request, since requestPreviewFrame does nothing
        // while not previewing.
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.restart_preview) {
            restartPreviewAndDecode();
        } else if (message.what == R.id.decode_succeeded) {
            state = State.SUCCESS;
            Bundle bundle = message.getData();
            // Bitmap and scale are optional: with no bundle the fragment gets a null bitmap and a
            // factor of 1.
            Bitmap barcode = bundle == null ? null : (Bitmap) bundle.getParcelable("barcode_bitmap");
            float scaleFactor = bundle == null ? 1.0f : bundle.getFloat("barcode_scaled_factor", 1.0f);
            fragment.onScanResult((Result) message.obj, barcode, scaleFactor);
        } else if (message.what == R.id.decode_failed) {
            // In SUCCESS or DONE a late failure requests nothing, so decoding doesn't restart
            // behind a shown result or after shutdown.
            if (state == State.PREVIEW) {
                cameraManager.requestPreviewFrame(decodeHandler, R.id.decode);
            }
        }
    }

    /**
     * Stops the preview and the decode thread; no message reaches the fragment afterwards.
     */
    public void quitSynchronously() {
        // DONE is set first so any decode_failed handled from now on is ignored.
        state = State.DONE;
        cameraManager.stopPreview();
        Message.obtain(decodeHandler, R.id.quit).sendToTarget();
        try {
            // Waits at most 500 ms for the decode thread to end. If interrupted, it restores the
            // interrupt flag and carries on with the shutdown.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Clears messages the decode thread queued before it ended.
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
        removeMessages(R.id.restart_preview);
    }

    private void restartPreviewAndDecode() {
        // From PREVIEW or DONE this does nothing, so a repeated restart_preview doesn't arm a
        // second request.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeHandler, R.id.decode);
            fragment.drawViewfinder();
        }
    }
}
