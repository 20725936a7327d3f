/*
 * Runs the scan screen. It keeps the display on, waits for the preview surface, opens the camera
 * through CameraManager and shows the viewfinder. It also offers a torch toggle and a menu that
 * switches into QR code mode. Lifecycle and surface callbacks share hasSurface: onResume builds a
 * fresh CameraManager and opens the camera at once if the surface survived a pause, otherwise
 * surfaceCreated opens it later. onPause stops the handler, the inactivity timer and the
 * AmbientLightManager and closes the camera, and onDestroy releases what remains.
 */
package com.elreria.android.hey.view.capture;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.elreria.android.hey.R;
import com.elreria.android.hey.util.ToastUtil;
import com.elreria.android.hey.view.capture.camera.CameraManager;
import com.elreria.android.hey.view.capture.manager.AmbientLightManager;
import com.elreria.android.hey.view.capture.manager.BeepManager;
import com.elreria.android.hey.view.capture.decode.CaptureActivityHandler;
import com.elreria.android.hey.view.capture.decode.InactivityTimer;
import com.elreria.android.hey.view.capture.view.ViewfinderView;

import java.io.IOException;
import java.util.Collection;

public final class CaptureActivity extends Activity implements SurfaceHolder.Callback, View.OnClickListener {

	private CameraManager cameraManager;
	private CaptureActivityHandler captureHandler;
	private ViewfinderView viewfinderView;
	/**
	 * True between surfaceCreated and surfaceDestroyed, and it decides whether onResume can open
	 * the camera directly.
	 */
	private boolean hasSurface;
	private Collection<BarcodeFormat> decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;

	private BeepManager ambientLightManager;
	private AmbientLightManager beepManager;
	private RelativeLayout topbarLayout;
	private Button backButton;
	/**
	 * Holds a decode result while no captureHandler exists, so that it can be sent once one does.
	 */
	private Result lastResult;
	/**
	 * Tracks the torch so that each tap flips it. onPause resets it to off together with its
	 * label.
	 */
	private boolean torchOn = false;
	private TextView torchText;
	/**
	 * Set by the QR code menu item, and onResume uses it to show the viewfinder again after a
	 * pause.
	 */
	boolean qrcodeMode = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Window window = getWindow();
		// 设置常亮
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.capture);

		topbarLayout = (RelativeLayout) findViewById(R.id.topbar_layout);

		bindMenuButtons();

		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(new CaptureBackListener(this));

		torchText = (TextView) findViewById(R.id.btn_torch);
		findViewById(R.id.btn_torch_layout).setOnClickListener(this);
		findViewById(R.id.btn_torch_layout).bringToFront();
		torchText.setOnClickListener(this);

		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);

		ambientLightManager = new BeepManager(this);
		beepManager = new AmbientLightManager(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// A new CameraManager is made on every resume because onPause closed the previous driver,
		// and the viewfinder is rebound to it.
		cameraManager = new CameraManager(getApplication());

		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		viewfinderView.setCameraManager(cameraManager);

		captureHandler = null;
		if (qrcodeMode) {
			restartPreviewAfterDelay(0);
		}

		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (hasSurface) {
			// activity暂停后又恢复运行, surface依然存在, 则直接初始化camera
			initCamera(surfaceHolder);
		} else {
			// 等待surface生成后, 再初始化camera
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}

		ambientLightManager.prepare();

		beepManager.start(cameraManager);

		inactivityTimer.onActivity();

		decodeFormats = null;
		characterSet = null;
	}

	@Override
	protected void onPause() {

		if (captureHandler != null) {
			captureHandler.quitSynchronously();
			captureHandler = null;
		}

		inactivityTimer.cancel();

		beepManager.stop();
		cameraManager.closeDriver();
		torchOn = false;
		torchText.setText("开");
		// With no surface, the callback added in onResume is removed. If the surface exists, the
		// callback stays registered so that surfaceDestroyed still clears hasSurface.
		if (!hasSurface) {
			SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
			SurfaceHolder surfaceHolder = surfaceView.getHolder();
			surfaceHolder.removeCallback(this);
		}

		super.onPause();
	}

	@Override
	protected void onDestroy() {
		inactivityTimer.shutdown();
		viewfinderView.releaseResources();
		cameraManager.closeDriver();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		switch (keyCode) {
		// The camera key is consumed by returning true, so it does not reach default handling;
		// every other key goes to the superclass.
		case KeyEvent.KEYCODE_CAMERA:
			flag = true;
			break;
		default:
			flag = super.onKeyDown(keyCode, event);
		}

		return flag;
	}

	/**
	 * Passes a decoded result to the handler, or keeps it until a handler exists.
	 * 
	 * @param rawResult
	 *            The contents of the barcode.
	 * @param barcode
	 *            Unused bitmap of the decoded frame.
	 */
	private void handleDecode(Bitmap barcode, Result rawResult) {
		// Without a handler the result is only kept. With a handler, a non-null result replaces
		// the kept one, whichever result is present is posted as decode_succeeded, and the kept
		// result is then cleared. A call with two nulls therefore sends a kept result, or only
		// clears it.
		if (captureHandler == null) {
			lastResult = rawResult;
		} else {

			if (rawResult != null) {
				lastResult = rawResult;
			}

			if (lastResult != null) {
				Message message = Message.obtain(captureHandler, R.id.decode_succeeded, lastResult);
				captureHandler.sendMessage(message);
			}

			lastResult = null;

		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The guard means a repeated surfaceCreated while hasSurface is true does not try to open
		// the camera again.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	private void initCamera(SurfaceHolder surfaceHolder) {
		// Returning early when the camera is already open means the direct call from onResume and
		// the call from surfaceCreated cannot open it twice.
		if (surfaceHolder == null) {
			return;
		}
		if (cameraManager.isOpen()) {
			return;
		}
		try {

			// 打开Camera硬件设备
			cameraManager.openDriver(surfaceHolder);

			// Flushes any result kept by handleDecode now that the camera is open.
			handleDecode(null, null);

		} catch (IOException ioe) {
			// Both exception types from openDriver end in the same toast, and the screen stays
			// open without a camera.
			onCameraFailed();
		} catch (RuntimeException e) {
			onCameraFailed();
		}
	}

	private void onCameraFailed() {
		ToastUtil.showToast("无法打开相机");
	}

	public void restartPreviewAfterDelay(long delayMS) {
		// The restart message is sent only when a handler exists, but the viewfinder becomes
		// visible in either case. A delay of 0 posts the message at once.
		if (captureHandler != null) {
			captureHandler.sendEmptyMessageDelayed(R.id.restart_preview, delayMS);
		}
		drawViewfinder();
	}

	private void drawViewfinder() {
		viewfinderView.setVisibility(View.VISIBLE);
	}

	private void bindMenuButtons() {
		findViewById(R.id.btn_qrcode).setOnClickListener(this);
		findViewById(R.id.btn_camera).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_qrcode: {
				// Entering QR mode shows the top bar and hides the menu. qrcodeMode lets onResume
				// restore the viewfinder later.
				topbarLayout.setVisibility(View.VISIBLE);
				qrcodeMode = true;
				findViewById(R.id.menuLayout).setVisibility(View.GONE);
				restartPreviewAfterDelay(0);

				break;
			}
			case R.id.btn_camera:
				ToastUtil.showToast("该功能暂不开放");
				break;
			case R.id.btn_torch:
			case R.id.btn_torch_layout: {
				// The label names the action the next tap will perform: "开" while the torch is off
				// and "关" while it is on.
				if (torchOn) {
					torchOn = false;
					torchText.setText("开");
					cameraManager.setTorch(false);
				} else {
					torchOn = true;
					torchText.setText("关");
					cameraManager.setTorch(true);
				}
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result returned to this screen closes it, whatever the request code.
		finish();
	}
}
