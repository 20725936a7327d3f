/*
 * Runs a barcode scanner on a SurfaceView preview and sends decoded text to ShowActivity. The
 * camera opens only once onResume has built a CameraManager and the preview surface exists. So
 * initCamera is reached from onResume when the surface is already there, or from surfaceCreated
 * otherwise, and it creates the CaptureActivityHandler around the open camera. onPause stops the
 * handler and closes the driver; onDestroy releases the timer, viewfinder and driver. setScanMode
 * switches the screen between live scanning and a menu, and the torch buttons toggle the flash
 * through CameraManager.
 */
package com.elreria.android.hey.ui.qrcode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.dennis.util.PrefsStore;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.AppLogicBase;
import com.elreria.android.hey.ui.home.HomeActivity;
import com.elreria.android.hey.util.AnalyticsUtils;
import com.elreria.android.hey.util.ToastUtil;
import com.elreria.android.hey.view.capture.ShowActivity;
import com.elreria.android.hey.view.capture.camera.CameraManager;
import com.elreria.android.hey.view.capture.manager.AmbientLightManager;
import com.elreria.android.hey.view.capture.manager.BeepManager;
import com.elreria.android.hey.view.capture.decode.CaptureActivityHandler;
import com.elreria.android.hey.view.capture.decode.InactivityTimer;
import com.elreria.android.hey.view.capture.view.ViewfinderView;

import java.io.IOException;
import java.util.Collection;
import java.util.Map;

public class ScanFragment extends AppLogicBase implements
		SurfaceHolder.Callback, View.OnClickListener {

	/**
	 * Values for the show_type argument. TYPE_SCAN opens straight into scanning with a back icon
	 * and restarts preview after each decoded result.
	 */
	public static int TYPE_SCAN = 0x1;
	public static int TYPE_MY_CODE = 0x2;

	public static ScanFragment newInstance(int showType) {
		ScanFragment fragment = new ScanFragment();
		Bundle args = new Bundle();
		args.putInt("show_type", showType);
		fragment.setArguments(args);
		return fragment;
	}

	View rootView;
	Fragment parentFragment;

	public ViewfinderView getViewfinder() {
		return viewfinder;
	}

	public Handler getCaptureHandler() {
		return captureHandler;
	}

	public CameraManager getCameraManager() {
		return cameraManager;
	}

	private CameraManager cameraManager;
	private CaptureActivityHandler captureHandler;
	private Result lastResult;
	/**
	 * True while the preview surface exists; surfaceCreated and surfaceDestroyed maintain it.
	 * onResume uses it to decide between opening the camera at once and waiting for the surface.
	 */
	private boolean hasSurface;
	private Collection<BarcodeFormat> decodeFormats;
	private Map<DecodeHintType, ?> decodeHints;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	private BeepManager beepManager;
	private AmbientLightManager ambientLightManager;

	private ViewfinderView viewfinder;
	private TextView torchText;
	private ImageView backButton;
	private RelativeLayout topBar, bgLayer;

	private int pendingMode = 1;

	private boolean torchOn = false;

	boolean scanMode = false;

	int showType = -1;
	boolean fromDiscovery = false;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// Keeps the screen awake while this fragment's window shows the scanner.
		getActivity().getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
		beepManager = new BeepManager(getActivity());
		ambientLightManager = new AmbientLightManager(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.capture, container, false);

		topBar = (RelativeLayout) rootView.findViewById(R.id.topbar_layout);
		bgLayer = (RelativeLayout) rootView.findViewById(R.id.bg_layer);

		bindButtons();

		backButton = (ImageView) rootView.findViewById(R.id.btn_back);

		// Read from user prefs; when true the back button always shows the back icon. setScanMode
		// reads it again.
		fromDiscovery = PrefsStore.getUserBoolean(getActivity(), "isFromDiscory", false);

		Bundle bundle = getArguments();
		if (bundle != null) {
			showType = bundle.getInt("show_type", -1);
		}

		if (showType == TYPE_SCAN) {
			scanMode = true;
		}

		// Scan mode shows the back icon and other modes show the menu icon, but fromDiscovery or
		// TYPE_SCAN force back. So only TYPE_MY_CODE with fromDiscovery false keeps the menu icon.
		int resId = scanMode ? R.drawable.ic_back : R.drawable.ic_left_menu;
		if (fromDiscovery || showType == TYPE_SCAN) {
			resId = R.drawable.ic_back;
		}

		backButton.setImageResource(resId);
		backButton.setOnClickListener(new BackButtonListener(this));

		torchText = (TextView) rootView.findViewById(R.id.btn_torch);
		rootView.findViewById(R.id.btn_torch_layout).setOnClickListener(this);
		rootView.findViewById(R.id.btn_torch_layout).bringToFront();
		torchText.setOnClickListener(this);

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();

		AnalyticsUtils.trackEvent("二维码扫描界面");

		// A new CameraManager is built on every resume because onPause closed the previous driver.
		// The viewfinder and light manager are then pointed at this instance.
		cameraManager = new CameraManager(getActivity());
		viewfinder = (ViewfinderView) rootView
				.findViewById(R.id.viewfinder_view);
		viewfinder.setCameraManager(cameraManager);

		// Cleared so that initCamera builds a fresh CaptureActivityHandler for this camera.
		captureHandler = null;
		setScanMode(scanMode);

		SurfaceHolder surfaceHolder = ((SurfaceView) rootView
				.findViewById(R.id.preview_view)).getHolder();
		// If the surface survived the pause, the camera opens now; otherwise surfaceCreated opens
		// it when the surface arrives.
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			// Push buffers is the surface type old Android versions need for camera preview; newer
			// versions ignore the call.
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		beepManager.prepare();
		ambientLightManager.start(cameraManager);
		inactivityTimer.onResume();

		decodeFormats = null;
		characterSet = null;
	}

	@Override
	public void onPause() {
		// Teardown runs before super.onPause: the decode handler stops first, then the light
		// manager and camera driver. The torch flag and label are reset to off to match the closed
		// camera.
		if (captureHandler != null) {
			captureHandler.quitSynchronously();
			captureHandler = null;
		}
		inactivityTimer.onPause();
		ambientLightManager.stop();
		cameraManager.closeDriver();
		torchOn = false;
		torchText.setText("开");
		// Without a surface, the callback added in onResume is still registered, so it is removed
		// while paused.
		if (!hasSurface) {
			((SurfaceView) rootView.findViewById(R.id.preview_view))
					.getHolder().removeCallback(this);
		}
		super.onPause();

		AnalyticsUtils.endPage("二维码扫描界面");
	}

	@Override
	public void onDestroy() {
		// Each release is null-guarded because cameraManager and viewfinder are only set in
		// onResume.
		if (inactivityTimer != null)
			inactivityTimer.shutdown();
		if (viewfinder != null)
			viewfinder.release();
		if (cameraManager != null)
			cameraManager.closeDriver();
		super.onDestroy();
	}

	/**
	 * initCamera calls this with nulls. With no handler, the result is kept in lastResult. With a
	 * handler, any kept or new result is sent as decode_succeeded and then cleared.
	 */
	private void handleDecodeResult(Bitmap barcode, Result rawResult) {
		if (captureHandler == null) {
			lastResult = rawResult;
		} else {
			if (rawResult != null) {
				lastResult = rawResult;
			}

			if (lastResult != null) {
				Message message = Message.obtain(captureHandler,
						R.id.decode_succeeded, lastResult);
				captureHandler.sendMessage(message);
			}

			// 是否需要连续扫描.
			if (showType == TYPE_SCAN) {
				// A zero delay queues restart_preview at once and shows the viewfinder.
				restartPreviewDelayed(0L);
			}

			lastResult = null;
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Guards against a second callback opening the camera twice.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	/**
	 * Beeps for every result, but only scan mode acts on it. The text goes to ShowActivity with
	 * request code 20, which onActivityResult handles; outside scan mode a toast asks the user to
	 * turn scanning on.
	 */
	public void onScanResult(Result rawResult, Bitmap barcode, float scaleFactor) {
		beepManager.playBeep();
		if (scanMode) {
			inactivityTimer.onActivity();
			String msg = rawResult.getText();
			// A null text becomes an empty string, so ShowActivity always receives a non-null msg.
			if (msg == null || "".equals(msg))
				msg = "";

			Intent intent = new Intent(getActivity(), ShowActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("msg", msg);
			intent.putExtras(bundle);

			startActivityForResult(intent, 20);
		} else {
			ToastUtil.showToast("打开二维码扫描，就可以扫描了哟!");
		}
	}

	/**
	 * Returns early with no holder or with an already open camera, so calls from both onResume and
	 * surfaceCreated open the driver only once.
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		if (surfaceHolder == null) {
			return;
		}

		if (cameraManager.isOpen()) {
			return;
		}

		try {
			cameraManager.openDriver(surfaceHolder);
			// The handler is created only after the driver opens, because it is given the open
			// cameraManager.
			if (captureHandler == null) {
				captureHandler = new CaptureActivityHandler(this,
						decodeFormats, decodeHints, characterSet, cameraManager);
			}

			// Flushes any result stored before the handler existed.
			handleDecodeResult(null, null);

		} catch (IOException ioe) {
			// An IO failure and a runtime failure while opening the camera end in the same toast,
			// and the handler is not created.
			onPreviewError();
		} catch (RuntimeException e) {
			onPreviewError();
		}
	}

	private void onPreviewError() {
		ToastUtil.showToast("无法打开相机");
	}

	/**
	 * With no handler, only the viewfinder is shown and no restart is queued.
	 */
	public void restartPreviewDelayed(long delayMS) {
		if (captureHandler != null) {
			captureHandler.sendEmptyMessageDelayed(R.id.restart_preview,
					delayMS);
		}
		showViewfinder();
	}

	private void showViewfinder() {
		viewfinder.setVisibility(View.VISIBLE);
	}

	public void drawViewfinder() {
		viewfinder.drawViewfinder();
	}

	private void bindButtons() {
		rootView.findViewById(R.id.btn_qrcode).setOnClickListener(this);
		rootView.findViewById(R.id.btn_camera).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Choosing scanning from the menu hides the menu and restarts the preview at once.
		case R.id.btn_qrcode:
			pendingMode = 2;
			scanMode = true;
			setScanMode(scanMode);
			rootView.findViewById(R.id.menuLayout).setVisibility(View.GONE);
			restartPreviewDelayed(0L);
			break;
		case R.id.btn_camera:
			pendingMode = 3;
			break;
		case R.id.btn_torch_layout:
		case R.id.btn_torch:
			// The label shows what the next tap will do: 开 (on) while the torch is off, 关 (off)
			// while it is on.
			if (torchOn) {
				torchOn = false;
				torchText.setText("开");
				cameraManager.setTorch(false);
			} else {
				torchOn = true;
				torchText.setText("关");
				cameraManager.setTorch(true);
			}
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 20:
			// On return from ShowActivity inside HomeActivity with a parent fragment, discovery is
			// shown. Otherwise a non-scan screen falls back to the menu, while TYPE_SCAN keeps
			// scanning.
			if (parentFragment != null && getActivity() instanceof HomeActivity) {
				((HomeActivity) getActivity()).showDiscovery();
			} else {
				if (showType != TYPE_SCAN) {
					scanMode = false;
					setScanMode(scanMode);
				}
			}
			break;
		}
	}

	/**
	 * In scan mode, shows the viewfinder and torch and hides the menu and background layer;
	 * otherwise it does the reverse. The back icon follows the mode unless the discovery flag
	 * forces back.
	 */
	final void setScanMode(boolean scanMode) {

        // Re-read on each call, so a change to the pref since onCreateView takes effect.
        fromDiscovery = PrefsStore.getUserBoolean(
                getActivity(), "isFromDiscory", false);

		if (scanMode) {
			backButton.setImageResource(R.drawable.ic_back);
			viewfinder.setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.btn_torch_layout).setVisibility(
					View.VISIBLE);
			rootView.findViewById(R.id.menuLayout).setVisibility(View.GONE);

			bgLayer.setVisibility(View.GONE);
		} else {
			rootView.findViewById(R.id.menuLayout).setVisibility(View.VISIBLE);
			viewfinder.setVisibility(View.GONE);
			rootView.findViewById(R.id.btn_torch_layout).setVisibility(
					View.GONE);

			backButton.setImageResource(R.drawable.ic_left_menu);

			bgLayer.setVisibility(View.VISIBLE);
		}

		if (fromDiscovery) {
			backButton.setImageResource(R.drawable.ic_back);
		}
	}
}
