/*
 * Owns the single open Camera and attaches it to a GPUImageView's GPUImage for the filtered
 * preview. Cameras are opened by id through CameraCompat. currentCameraId records the camera in
 * use, and switchCamera advances it round-robin. The old camera must be released before another is
 * opened: releaseCamera stops the preview, releases the camera and nulls the field. pauseCamera
 * and restartCamera map the activity lifecycle onto release and start.
 */
package com.elreria.android.hey.ui.heycard.camera;

import android.app.Activity;
import android.hardware.Camera;

import com.elreria.android.hey.util.ToastUtil;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class CameraController {
	private CameraCompat cameraCompat;
	private Camera camera;
    private Activity activity;
	private GPUImageView gpuImageView;
	private int currentCameraId = 0;

    public CameraController(Activity activity, CameraCompat cameraCompat, GPUImageView gpuImageView){
	    this.cameraCompat = cameraCompat;
	    this.gpuImageView = gpuImageView;
	    this.activity = activity;
    }

	public synchronized void restartCamera() {
		startCamera(currentCameraId);
	}

	public synchronized void pauseCamera() {
		releaseCamera();
	}

	public void switchCamera() {
		releaseCamera();
		gpuImageView.getGPUImage().b();
		// Cycles ids modulo the camera count: with two cameras, 0 goes to 1 and 1 goes back to 0.
		currentCameraId = (currentCameraId + 1) % cameraCompat.getCameraCount();
		startCamera(currentCameraId);
		gpuImageView.d();
	}

	public synchronized void startCamera(int cameraId) {
		// A failed open yields null and only shows a toast, so later getCamera checks in callers
		// see no camera.
		camera = openCamera(cameraId);
		if (camera == null) {
			ToastUtil.showToast("未检测到您的摄像头");
			return;
		}

		int oritation = cameraCompat.getDisplayOrientation(activity, currentCameraId);
		CameraCompat.CameraOrientation ori = new CameraCompat.CameraOrientation();
		cameraCompat.getCameraInfo(currentCameraId, ori);
		// Only front-camera frames are flipped horizontally for the preview.
		boolean flipHorizontal = (ori.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);
		gpuImageView.getGPUImage().a(camera, oritation, flipHorizontal, false);
		gpuImageView.d();
	}

	private Camera openCamera(int id) {
		Camera camera = null;
		// Exceptions from opening, such as a camera already in use, are caught here and become a
		// null return.
		try {
			camera = cameraCompat.openCamera(id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return camera;
	}

	public void releaseCamera() {
		if (camera != null) {
            gpuImageView.getGPUImage().b();
            gpuImageView.c();
			// The preview callback is cleared before stopPreview and release so no further frames
			// are delivered to it.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			// Nulling the field makes a second release a no-op and lets startCamera open a fresh
			// camera.
			camera = null;
		}
	}

	public int getCameraId() {
		return currentCameraId;
	}

	/**
	 * The JPEG rotation for a portrait picture: the sensor orientation for a front camera, 90 for
	 * a back one.
	 */
	public int getPictureRotation() {
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		Camera.getCameraInfo(currentCameraId, cameraInfo);
		if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			return cameraInfo.orientation;
		}
		return 90;
	}

	public Camera getCamera(){
		return camera;
	}
}
