package com.elreria.android.hey.ui.login;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.Animation;

import com.baidu.location.BDLocation;
import com.elreria.android.hey.HeyApplication;
import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.BaseAppActivity;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.modle.HeyCityInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * First login: gathers the places this phone has been (the current fix and the places stored in
 * its photos), reports them to the server for the user's cities, then opens the profile form once
 * both the report and the loading animation are done.
 */
public class PhoneLoadingActivity extends BaseAppActivity implements Animation.AnimationListener {

	/**
	 * 1 while the loading animation runs; 0 once it has faded out.
	 */
	int loadingState = 0;
	boolean gpsFinished = false;
	final Handler handler = new Handler();
	View fadeView;
	private Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_loading);
		fadeView = findViewById(R.id.phone_loading_text);
		handler.postDelayed(new PhoneLoadingStartTask(this), 500L);
	}

	void startLoading() {
		loadingState = 1;
		timer = new Timer();
		timer.schedule(new PhoneLoadingTimerTask(this), 2000L);
		ServiceLocator.getConfigService().reportGpsCity(findLocalGps(), new LocalGpsSearchListener(this));
	}

	/**
	 * Each place with its time in seconds since 1970.
	 */
	private List<HeyCityInfo> findLocalGps() {
		List<HeyCityInfo> cities = new ArrayList<HeyCityInfo>();
		BDLocation location = HeyApplication.getLastLocation();
		if (location != null) {
			cities.add(new HeyCityInfo(location.getLatitude(), location.getLongitude(),
					String.valueOf(System.currentTimeMillis() / 1000)));
		}
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.Media.LATITUDE, MediaStore.Images.Media.LONGITUDE,
						MediaStore.Images.Media.DATE_TAKEN},
				MediaStore.Images.Media.LATITUDE + " != 0", null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				cities.add(new HeyCityInfo(cursor.getDouble(0), cursor.getDouble(1),
						String.valueOf(cursor.getLong(2) / 1000)));
			}
			cursor.close();
		}
		return cities;
	}

	void goNext() {
		openActivity(UploadProfileActivity.class);
		finish();
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		fadeView.setVisibility(View.INVISIBLE);
		loadingState = 0;
		if (gpsFinished) {
			goNext();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}
}
