package com.android.dennis.logic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.android.dennis.util.LogUtils;
import com.android.dennis.view.CustomToast;
import com.android.dennis.view.ProgressDialogFragment;
import com.bugtags.library.Bugtags;
import com.elreria.android.hey.util.AnalyticsUtils;

import de.greenrobot.event.EventBus;

/**
 * Activity基类
 */
public class BaseActivity extends FragmentActivity {


	/**
	 * Every activity is pushed onto AppActivityStack here. If the current top has the same class,
	 * pushActivity finishes that older instance first.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 添加activity
		AppActivityStack.getInstance().pushActivity(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsUtils.startTracking(this);
		// Registration lasts only while resumed and is paired with the unregister in onPause. Set
		// eventsEnabled before onResume and leave it unchanged until onPause.
		if (eventsEnabled) {
			EventBus.getDefault().register(this);
		}
		Bugtags.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsUtils.stopTracking(this);
		if (eventsEnabled) {
			EventBus.getDefault().unregister(this);
		}
		Bugtags.onPause(this);
	}

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // Bugtags sees every touch before normal dispatch, and the return value is left unchanged.
    Bugtags.onDispatchTouchEvent(this, ev);
    return super.dispatchTouchEvent(ev);
  }

	private boolean eventsEnabled = false;

	// Enable event handlers for this activity
	public void setEventsEnabled(boolean enable) {
		eventsEnabled = enable;
	}

	@Override
	protected void onDestroy() {
		// The finish call in finishActivity is skipped if the activity is already finishing. Its
		// job here is to drop this activity from the stack.
		super.onDestroy();

		// 删除出栈，自动调用Activity的finish()方法
		AppActivityStack.getInstance().finishActivity(this);
	}


	/**
	 * 隐藏键盘输入
	 */
	public void hideKeyboard(EditText etInput) {
		// Any failure while hiding the keyboard is swallowed, including a null etInput.
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
		} catch (Exception ex) {
		}
	}

	public <T extends BaseActivity> void openActivity(Class<T> activityClass) {
		startActivity(new Intent(this, activityClass));
	}

	public <T extends BaseActivity> void openActivityForResult(Class<T> activityClass, int requestCode) {
		startActivityForResult(new Intent(this, activityClass), requestCode);
	}

	protected void launchActivityForResult(Intent it, int requestCode) {
		startActivityForResult(it, requestCode);
	}

	private ProgressDialogFragment progressDialog;

	// 显示进度条
	public void showProgressDialog(String message) {
		// Each show replaces the stored reference, so dismissProgressDialog closes only the latest
		// dialog.
		progressDialog = ProgressDialogFragment.newInstance(message);
		progressDialog.show(getSupportFragmentManager(), "dialog");
	}

	// 显示进度条是否可取消
	public void showCancelableProgressDialog(String message, boolean cancelable) {
		progressDialog = ProgressDialogFragment.newInstance(message, cancelable);
		progressDialog.show(getSupportFragmentManager(), "dialog");
	}

	public void showProgressDialogById(int messageId) {
		progressDialog = ProgressDialogFragment.newInstance(getString(messageId));
		progressDialog.show(getSupportFragmentManager(), "dialog");
	}

	public void dismissProgressDialog() {
		if (progressDialog != null) {
			// Allowing state loss lets this run after onSaveInstanceState.
			progressDialog.dismissAllowingStateLoss();
		}
	}

	public void showToast(String message) {
		CustomToast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * These default handlers only log. greenrobot EventBus picks the delivery thread from the
	 * method name.
	 */
	public void onEvent(MessageEvent message) {
		LogUtils.logDebug("onEvent " + message.toString());
	}

	public void onEventBackgroundThread(MessageEvent message) {
		LogUtils.logDebug("onEventBackgroundThread " + message.toString());
	}

	public void onEventAsync(MessageEvent message) {
		LogUtils.logDebug("onEventAsync " + message.toString());
	}

	public void onEventMainThread(MessageEvent message) {
		LogUtils.logDebug("onEventMainThread " + message.toString());
	}
}
