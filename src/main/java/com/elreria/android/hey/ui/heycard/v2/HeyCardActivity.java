/*
 * Camera screen that gets a photo either from the live filtered preview or from a gallery pick,
 * then routes the saved path onward. Live capture goes through CameraController and a
 * PictureSaveCallback. A picked image removes the preview view and shows surfaceView2, and the
 * capture button then works on that second view. The finished and photoPath fields decide the
 * active mode across onClick, the pick callbacks and onResume, while capturing blocks repeat
 * shutter taps. handleCaptureSuccess returns the path to a caller or opens the processing screen.
 */
package com.elreria.android.hey.ui.heycard.v2;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elreria.android.hey.R;
import com.elreria.android.hey.ui.base.PickPhotoBaseAppActivity;
import com.elreria.android.hey.ui.heycard.camera.CameraCompat;
import com.elreria.android.hey.ui.heycard.camera.CameraController;
import com.elreria.android.hey.util.AnalyticsUtils;
import com.elreria.android.hey.util.DensityUtil;
import com.elreria.android.hey.util.PhotoLoader;
import com.elreria.android.hey.util.ToastUtil;
import com.elreria.android.hey.view.SelectableRoundedImageView;

import io.rong.imlib.model.Conversation;

import java.io.File;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class HeyCardActivity extends PickPhotoBaseAppActivity implements View.OnClickListener{
	RelativeLayout rootView;
	/**
	 * Set while a gallery pick is underway or has completed; it blocks the flash and switch
	 * buttons and makes capture use surfaceView2.
	 */
	boolean finished;
	/**
	 * Live camera preview; it is removed from the layout and set to null once a gallery photo is
	 * picked, hence the null checks.
	 */
	private GPUImageView surfaceView;
	GPUImageView surfaceView2;
	String photoPath;
	jp.co.cyberagent.android.gpuimage.b_2 filter;
	TextView tipView;
	SeekBar seekBar;
	CameraController cameraController;

	private boolean flashOn;
	private ImageView switchButton;
	private LinearLayout lightButton;
	private TextView lightTip;
	private ImageView closeButton;
	/**
	 * Set by a capture tap and cleared in takePhoto when no camera is open; while it is true,
	 * further capture taps start nothing.
	 */
	boolean capturing = false;
	private ImageView captureButton;

	private SelectableRoundedImageView modeButton;

	boolean firstLaunch = true;
	private String defaultImageUrl;
	private CameraCompat cameraCompat;
	private String userId;
	private String conversationType;
	/**
	 * When true, a captured path is returned to the caller as KEY_PHOTO instead of opening the
	 * processing screen.
	 */
	private boolean fromPhoto;
	/**
	 * When true, the processing screen is started for result with request 201, and its result is
	 * passed back up in onActivityResult.
	 */
	private boolean forHeycardResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AnalyticsUtils.initTracking(this,"use_hey_camera");
		setContentView(R.layout.activity_hey_camera2);
		rootView= (RelativeLayout)findViewById(R.id.rootView);
		tipView= (TextView)findViewById(R.id.tipView);
		seekBar= (SeekBar)findViewById(R.id.seekBar);
		lightTip= (TextView)findViewById(R.id.lightTip);

		userId = getIntent().getStringExtra("KEY_USER_ID");
		fromPhoto = getIntent().getBooleanExtra("KEY_PHOTO",false);
		forHeycardResult = getIntent().getBooleanExtra("KEY_FOR_HEYCARD_RESULT", false);
		conversationType = getIntent().getStringExtra("KEY_CONVERSATION_TYPE");
		// A missing type falls back to the private conversation type's name.
		if(conversationType == null){
			conversationType = Conversation.ConversationType.PRIVATE.getName();
		}

		surfaceView = (GPUImageView) findViewById(R.id.surfaceView);
		surfaceView2 = (GPUImageView)findViewById(R.id.surfaceView2);
		surfaceView.setOnClickListener(new FocusClickListener(this));
		// Both views share one filter instance, so a picked photo gets the same effect as the live
		// preview.
		filter = new jp.co.cyberagent.android.gpuimage.b_2();
		surfaceView.setFilter(filter);
		surfaceView2.setFilter(filter);

		switchButton = (ImageView)findViewById(R.id.camera_btn_switch);
		lightButton = (LinearLayout) findViewById(R.id.camera_btn_light);
		closeButton = (ImageView)findViewById(R.id.camera_btn_close);
		captureButton = (ImageView)findViewById(R.id.camera_btn_capture);
		modeButton = (SelectableRoundedImageView)findViewById(R.id.camera_btn_mode);
		modeButton.setCornerRadii(5.0F, 5.0F, 5.0F, 5.0F);
		modeButton.setDefaultDrawable(R.drawable.hey_camera_ic_gallery);

		cameraCompat = new CameraCompat(this);
		cameraController = new CameraController(this, cameraCompat, surfaceView);

		closeButton.setOnClickListener(this);
		captureButton.setOnClickListener(this);
		modeButton.setOnClickListener(this);
		lightButton.setOnClickListener(this);
		switchButton.setOnClickListener(this);
		// The switch button stays visible only when both a front and a back camera exist.
		if (!cameraCompat.hasFrontCamera() || !cameraCompat.hasBackCamera()){
			switchButton.setVisibility(View.GONE);
		}

		// The slider range is 0 to 200, and progressToPixel divides by this max.
		seekBar.setMax(200);
		// The tip position depends on measured widths, which exist only after a layout pass.
		seekBar.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this));
		seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
		defaultImageUrl = PhotoLoader.getLatestPhotoUri();
		if (defaultImageUrl != null) {
			modeButton.setImageWithURL(defaultImageUrl);
		}
	}

	/**
	 * Centres tipView over the thumb. For example, a thumb at 200px, a tip 60px wide, 10dp equal
	 * to 20px and seekBar left at 16 give 200-30+10+16 = 196.
	 */
	private int getTipLeftMargin(int progress) {
		return progressToPixel(progress) - tipView.getWidth() / 2 + DensityUtil.dpToPx(this, 10.0F) / 2 + seekBar.getLeft();
	}

	/**
	 * Maps progress onto the padded track. For example, width 440 with 20px padding on each side
	 * and progress 50 gives 400*50/200 = 100px.
	 */
	protected int progressToPixel(int progress) {
		float ratio = (seekBar.getMeasuredWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight()) * progress;
		ratio /= seekBar.getMax();
		return (int) ratio;
	}

	void animateTipNumber(int progress) {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = getTipLeftMargin(progress);
		tipView.setLayoutParams(layoutParams);
	}

	/**
	 * Records the torch state that the light button toggles from, and sets the label text to match
	 * it.
	 */
	private void updateLightIcon(boolean flashOn) {
		this.flashOn = flashOn;
		if (flashOn) {
			lightTip.setText("关");
		} else {
			lightTip.setText("开");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Once a pick gave photoPath, the live preview is hidden and surfaceView2 shows it.
		if (photoPath != null) {
			if(surfaceView != null) {
				surfaceView.c();
                surfaceView.setVisibility(View.GONE);
			}
			surfaceView2.setVisibility(View.VISIBLE);
			surfaceView2.d();
			File photoFile = new File(photoPath);
			surfaceView2.setImage(photoFile);
		} else {
			// A gallery return without a usable path leaves finished set; the preview comes back.
			finished = false;
			surfaceView2.setVisibility(View.GONE);
			if(surfaceView != null) {
				surfaceView.setVisibility(View.VISIBLE);
			}
			if (cameraController != null) {
				// Reopens the camera released in onPause, then reads its flash mode back so the
				// label matches the reopened camera.
				cameraController.restartCamera();
				syncFlashState();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (cameraController != null) {
			// The camera is released on every pause, and onResume reopens it by id.
			cameraController.pauseCamera();
		}
		if (finished && surfaceView != null) {
			surfaceView.c();
		}
	}

	/**
	 * Expects capturing to be set already by onClick; with no open camera it clears that flag so a
	 * later tap can retry.
	 */
	private void takePhoto(GPUImageView gpuImageView) {
		if (null == cameraController.getCamera()) {
			ToastUtil.showToast("摄像头不能使用，请确保开启了摄像头权限");
			capturing = false;
			return;
		}
		Camera.Parameters param = cameraController.getCamera().getParameters();
		if (param != null) {
			// JPEG rotation is 90 for the back camera and the sensor orientation for the front one.
			param.setRotation(cameraController.getPictureRotation());
			cameraController.getCamera().setParameters(param);
		}
		// The shutter and raw callbacks are null, so only the JPEG callback receives data, handled
		// by PictureSaveCallback.
		cameraController.getCamera().takePicture(null, null, new PictureSaveCallback(this, gpuImageView));
	}

	/**
	 * Any flash mode other than torch, including null from a camera without flash, is shown as
	 * off.
	 */
	private void syncFlashState() {
		if (cameraController == null || cameraController.getCamera() == null) {
			return;
		}

		Camera.Parameters parameters = cameraController.getCamera().getParameters();
		if (Camera.Parameters.FLASH_MODE_TORCH.equals(parameters.getFlashMode())) {
			updateLightIcon(true);
		} else {
			updateLightIcon(false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.camera_btn_light:
			if (finished || cameraController == null) {
				break;
			}
			Camera camera = cameraController.getCamera();
			if (camera == null) {
				ToastUtil.showToast("摄像头无法打开，请确认您打开了该权限!");
				break;
			}
			Camera.Parameters param = camera.getParameters();
			Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
			Camera.getCameraInfo(cameraController.getCameraId(), cameraInfo);
			// Front cameras get no torch toggle, so the tap is ignored.
			if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				break;
			}

			// Toggles between off and torch from the remembered flashOn rather than re-reading the
			// camera's mode.
			if (flashOn) {
				param.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				updateLightIcon(false);
			} else {
				param.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				updateLightIcon(true);
			}
			// Changes to the parameters take effect only once they are passed back through
			// setParameters.
			camera.setParameters(param);
			break;
		case R.id.camera_btn_switch:
			if (finished || cameraController == null) {
				break;
			}
			cameraController.switchCamera();

			Camera.CameraInfo cameraInfo1 = new Camera.CameraInfo();
			Camera.getCameraInfo(cameraController.getCameraId(), cameraInfo1);
			// Landing on a front camera resets the label to off; landing on a back camera leaves
			// flashOn unchanged.
			if (cameraInfo1.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				updateLightIcon(false);
			}
			break;
		case R.id.camera_btn_close:
			onBackPressed();
			break;
		case R.id.camera_btn_capture:
			// In gallery mode the camera is not used: surfaceView2's a method is called with a
			// folder name, a timestamped file name and an ActivitySaveListener.
			if (finished || photoPath != null) {
				surfaceView2.setDrawingCacheEnabled(true);
				surfaceView2.setDrawingCacheEnabled(false);
				surfaceView2.a("GPUImage", System.currentTimeMillis() + ".jpg",
						new ActivitySaveListener(this));
				break;
			}
			// A tap while a capture is pending starts nothing and only warns when the camera is
			// missing.
			if (capturing) {
				if (cameraController != null && cameraController.getCamera() == null) {
					ToastUtil.showToast("摄像头不能使用，请确保开启了摄像头权限");
				}
				break;
			}
			if (cameraController != null) {
				capturing = true;
				takePhoto(surfaceView);
			}
			break;
		case R.id.camera_btn_mode:
			// finished is set before the gallery opens; onPickFailed clears it, and so does
			// onResume when no photo came back.
			finished = true;
			pickFromGallery();
			break;
		}
	}

	@Override
	public void onPickFailed() {
		finished = false;
	}

	@Override
	public void onPhotoCropped(String file) {
	}

	@Override
	public void onPhotoPicked(String path) {
		// A non-null path switches to gallery mode for the rest of this screen's life, because the
		// preview view is removed and nulled. finished is set in either case.
		if (path != null) {
			photoPath = path;
			if(surfaceView != null) {
				rootView.removeView(surfaceView);
			}
			surfaceView = null;
		}
		finished = true;
	}

	/**
	 * forHeycardResult takes precedence over fromPhoto; only when both are false is the processing
	 * screen opened with the user and conversation.
	 */
	void handleCaptureSuccess(final String path) {
		if (forHeycardResult) {
			Intent intent = new Intent(this, HeyCardProcessActivity.class);
			intent.putExtra("EXTRA_DATA_OBJ", path);
			intent.putExtra("KEY_FOR_HEYCARD_RESULT", true);
			// Request code 201 is matched in onActivityResult to forward the processed result.
			startActivityForResult(intent, 201);
		} else {
			if (fromPhoto) {
				Intent result = new Intent();
				result.putExtra("KEY_PHOTO", path);
				setResult(RESULT_OK, result);
				finish();
			} else {
				openProcessActivity(path);
			}
		}
	}

	private void openProcessActivity(final String path) {
		Intent intent = new Intent(this, HeyCardProcessActivity.class);
		intent.putExtra("EXTRA_DATA_OBJ", path);
		intent.putExtra("KEY_USER_ID", userId);
		intent.putExtra("KEY_CONVERSATION_TYPE", conversationType);
		startActivity(intent);
		// Finishing here means that leaving the processing screen does not return to the camera.
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful 201 result is forwarded with its data; any other result leaves this
		// screen open.
		if (resultCode == RESULT_OK && requestCode == 201) {
			setResult(RESULT_OK, data);
			finish();
		}
	}
}
