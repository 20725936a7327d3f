/*
 * Camera screen with live filters. A GPUImageView shows the preview, a ViewPager of blank pages
 * selects a filter by page index, and buttons toggle the torch, switch cameras, take a picture or
 * pick from the gallery. CameraController owns the camera; it is restarted in onResume and paused
 * in onPause. A gallery pick ends in finishWithPhoto, which either returns the path to the caller
 * when KEY_PHOTO was true, or passes it, with the user id and conversation type, to
 * HeyWaterMarkActivity.
 */
package com.elreria.android.hey.ui.heycard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.dennis.util.AssetLister;
import com.android.dennis.util.LogUtils;
import com.android.dennis.view.PageIndicatorView;
import com.elreria.android.hey.R;
import com.elreria.android.hey.ui.base.PickPhotoBaseAppActivity;
import com.elreria.android.hey.ui.heycard.camera.CameraCompat;
import com.elreria.android.hey.ui.heycard.camera.CameraController;
import com.elreria.android.hey.util.PhotoLoader;
import com.elreria.android.hey.util.ToastUtil;
import com.elreria.android.hey.view.SelectableRoundedImageView;

import io.rong.imlib.model.Conversation;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.l;

public class HeyCameraActivity extends PickPhotoBaseAppActivity
        implements ViewPager.OnPageChangeListener, View.OnClickListener {

    GPUImageView cameraView;
    private CameraCompat cameraCompat;
    private ImageView switchButton;
    private LinearLayout bottomTools;
    private ViewPager filterPager;
    private PageIndicatorView filterIndicator;
    private ImageView closeButton;
    private ImageView captureButton;
    private SelectableRoundedImageView modeButton;
    private ArrayList<String> filterNames;
    CameraController cameraController;
    private String userId;
    private String conversationType;
    private boolean photoOnly; // if true, just return photo path to previous activity.
    /**
     * Set when the gallery is opened and cleared only in onPickFailed. While it is set, onResume
     * skips cameraView.d() and the light button is ignored.
     */
    boolean pickingFromGallery;
    private LinearLayout lightButton;
    private GPUImageView testImageView;
    /**
     * The torch state this screen last set, so the light button knows which way to toggle;
     * lightTip is updated with it through setFlashOn.
     */
    private boolean flashOn;
    private TextView lightTip;
    private String latestPhotoUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hey_camera);
		
        testImageView = (GPUImageView) findViewById(R.id.testImg);
		userId = getIntent().getStringExtra("KEY_USER_ID");
		photoOnly = getIntent().getBooleanExtra("KEY_PHOTO", false);
		conversationType = getIntent().getStringExtra("KEY_CONVERSATION_TYPE");
		// If the caller gives no type, the conversation defaults to private; the value is only
		// forwarded to the watermark screen.
		if (conversationType == null)
			conversationType = Conversation.ConversationType.PRIVATE.getName();
		cameraView = (GPUImageView) findViewById(R.id.surfaceView);
		switchButton = (ImageView) findViewById(R.id.camera_btn_switch);
		bottomTools = (LinearLayout) findViewById(R.id.camera_bottom_tools);
		closeButton = (ImageView) findViewById(R.id.camera_btn_close);
		captureButton = (ImageView) findViewById(R.id.camera_btn_capture);
		modeButton = (SelectableRoundedImageView) findViewById(R.id.camera_btn_mode);
		modeButton.setCornerRadii(5, 5, 5, 5);
		filterPager = (ViewPager) findViewById(R.id.camera_filter_pager);
		filterIndicator = (PageIndicatorView) findViewById(R.id.camera_filter_indicator);
		lightButton = (LinearLayout) findViewById(R.id.camera_btn_light);
		filterPager.setOnPageChangeListener(this);
		lightTip = (TextView) findViewById(R.id.lightTip);

        cameraCompat = new CameraCompat(this);
        cameraController = new CameraController(this, cameraCompat, cameraView);
        cameraView.setOnClickListener(new FocusClickListener(this));
        closeButton.setOnClickListener(this);
        captureButton.setOnClickListener(this);
        modeButton.setOnClickListener(this);
        switchButton.setOnClickListener(this);
        lightButton.setOnClickListener(this);

        // The list holds the asset names from the filter folder with two fixed entries put in
        // front, giving "hb" at index 0 and "yt" at index 1. onPageSelected maps those two indexes
        // to fixed filter classes and loads every later one from assets by name.
        filterNames = AssetLister.listAcvAssets(this, "filter");
        filterNames.add(0, "yt");
        filterNames.add(0, "hb");
        if (filterNames != null && !filterNames.isEmpty()) {
			filterIndicator.setCount(filterNames.size());
			filterPager.setAdapter(new FilterPagerAdapter(this, filterNames));
			// Starts on the middle page. For example, 2 fixed entries plus 5 assets make 7 pages,
			// and 7 / 2 = 3.
			int current = filterNames.size() / 2;
			filterPager.setCurrentItem(current);
		}

        // The switch button stays visible only when both a front and a back camera exist.
        if (!cameraCompat.hasFrontCamera() || !cameraCompat.hasBackCamera()) {
            switchButton.setVisibility(View.GONE);
        }
		// The mode button previews the latest gallery photo when one is found; otherwise it keeps
		// its image from the layout.
		latestPhotoUri = PhotoLoader.getLatestPhotoUri();
		if (latestPhotoUri != null){
			modeButton.setImageWithURL(latestPhotoUri);
		}
    }

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		filterIndicator.setCurIndex(position);
		if (position == 0)
			cameraView.setFilter(new jp.co.cyberagent.android.gpuimage.c());
		else if (position == 1)
			cameraView.setFilter(new jp.co.cyberagent.android.gpuimage.e());
		else
			applyFilter(filterNames.get(position));
	}

	/**
	 * Stores the torch state and sets the tip label to one of two texts, chosen by the new state.
	 */
	private void setFlashOn(boolean flashOn){
		this.flashOn = flashOn;
		if (flashOn) {
			lightTip.setText("关");
		} else {
			lightTip.setText("开");
		}
	}
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	private void applyFilter(String name){
		cameraView.setFilter(loadLutFilter(name));
	}
	
	/**
	 * Opens the named file in the assets filter folder, passes the stream to a new l instance and
	 * returns it. An IOException is logged and the instance is still returned, so the preview
	 * keeps running.
	 */
	private jp.co.cyberagent.android.gpuimage.c loadLutFilter(String name) {
		l filter = new l();
		try {
			InputStream inputStream = getAssets().open("filter/" + name);
			filter.a(inputStream);
			inputStream.close();
		} catch (IOException e) {
			LogUtils.logWarn(e);
		}

		return filter;
	}

	@Override
	protected void onResume() {
		super.onResume();
        // The camera is reopened on every resume, but cameraView.d() is skipped while a gallery
        // pick is pending.
        cameraController.restartCamera();
        if (!pickingFromGallery) {
    		cameraView.d();
        }
	}
	
	@Override
	protected void onPause() {
		cameraController.pauseCamera();
		testImageView.c();
		super.onPause();
	}

    /**
     * With no camera, only a toast is shown. Rotation is 90 degrees for the back camera and the
     * sensor orientation for the front camera, and the JPEG arrives in PictureSaveCallback.
     */
    private void capturePhoto() {
		Camera camera = cameraController.getCamera();
		if (camera == null) {
			ToastUtil.showToast("摄像头不能使用，请确保开启了摄像头权限");
			capturing = false;
			return;
		}
        
        
		Camera.Parameters parameters = camera.getParameters();
		if (parameters != null){
        	parameters.setRotation(cameraController.getPictureRotation());
        	camera.setParameters(parameters);
		}
		
		// The shutter and raw callbacks are null; only the JPEG callback is given, and it receives
		// this activity.
		camera.takePicture(null, null, new PictureSaveCallback(this));
		return;
    }

    /**
     * Set when a capture starts. Cleared here only when no camera is available.
     */
    boolean capturing = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
               // The torch toggles only when no gallery pick is pending, a camera is open and it
               // faces back. The parameters are read, the flash mode is switched between off and
               // torch, and the parameters are written back.
               case R.id.camera_btn_light: {
					   if (pickingFromGallery)
						   break;
				   
					   if (cameraController == null)
						   break;
					   Camera camera = cameraController.getCamera();
					   if (camera == null) {
						   ToastUtil.showToast("摄像头无法打开，请确认您打开了该权限!");
						   break;
					   }
					   Camera.Parameters parameters = camera.getParameters();
					   Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
					   Camera.getCameraInfo(cameraController.getCameraId(), cameraInfo);
					   
					   // For a front camera nothing changes, so flashOn and the label keep their
					   // values.
					   if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
						   break;
					   }
					   if (flashOn) {
						   parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
						   setFlashOn(false);
					   } else {
						   parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
						   setFlashOn(true);
					   }
					   camera.setParameters(parameters);
					   break;
				   }
            case R.id.camera_btn_switch:
                if (cameraController != null) {
                    cameraController.switchCamera();
                }
                break;
            case R.id.camera_btn_close:
                onBackPressed();
                break;
            case R.id.camera_btn_capture:
                // A tap while a capture is in progress starts nothing; it only shows the error
                // toast again if the camera is now gone.
                if (capturing) {
                    if (cameraController != null && cameraController.getCamera() == null) {
						ToastUtil.showToast("摄像头不能使用，请确保开启了摄像头权限");
					}
					break;
				} else if (cameraController != null) {
					// Set before capturePhoto so a second tap during the capture takes the branch
					// above.
					capturing = true;
					capturePhoto();
				}
                break;
            case R.id.camera_btn_mode:
                // Set before the picker opens so that onResume, which runs on return, does not
                // call cameraView.d().
                pickingFromGallery = true;
                pickFromGallery();
                break;

            default:
                break;
        }
    }
		
	@Override
	public void onPhotoPicked(String photoPath) {
		Log.i("--- file ", photoPath + ",  " + new File(photoPath).exists());
		finishWithPhoto(photoPath);
	}

	/**
	 * With photoOnly, the path is returned under KEY_PHOTO with RESULT_OK; otherwise the watermark
	 * screen opens. Both branches finish this activity.
	 */
	final void finishWithPhoto(String photoPath){
        if (photoOnly) {
            Intent data = new Intent();
            data.putExtra("KEY_PHOTO", photoPath);
            setResult(Activity.RESULT_OK, data);
            finish();
        } else {
            openWatermark(photoPath);
        }
	}
    /**
     * Sends the photo path as EXTRA_DATA_OBJ together with the user id and conversation type, the
     * same keys HeyWaterMarkActivity reads in onCreate, then closes this screen.
     */
    private void openWatermark(String photoPath) {
        Intent intent = new Intent(this, HeyWaterMarkActivity.class);
        intent.putExtra("EXTRA_DATA_OBJ", photoPath);
        intent.putExtra("KEY_USER_ID", userId);
        intent.putExtra("KEY_CONVERSATION_TYPE", conversationType);
		startActivity(intent);
        finish();
    }

	@Override
	public void onPhotoCropped(String path) {
	}

	@Override
	public void onPickFailed() {
		pickingFromGallery = false;
	}

	/**
	 * Each page is an empty, transparent TextView with no text set. The pager serves only as a
	 * swipe selector, and onPageSelected chooses the filter from the page index.
	 */
	class FilterPagerAdapter extends PagerAdapter {

        private ArrayList<String> filterNames;
        private Context context;

        public FilterPagerAdapter(Context context, ArrayList<String> filterNames) {
            this.context = context;
            this.filterNames = filterNames;
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            TextView item = new TextView(context);
            item.setBackgroundResource(R.color.clear);
            item.setGravity(Gravity.CENTER);
            item.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
            item.setTextColor(getResources().getColor(R.color.white));
            item.setTypeface(null, Typeface.BOLD);
            view.addView(item, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
            return item;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are the TextViews returned by instantiateItem, so the object can be removed
            // directly as a View.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return filterNames != null ? filterNames.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
