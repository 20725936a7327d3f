package com.android.dennis.logic;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.android.dennis.view.ProgressDialogFragment;

import de.greenrobot.event.EventBus;

/**
 * 基本Fragment
 * 
 */
public class BaseFragment extends Fragment {
	private ProgressDialogFragment progressDialog;
	private boolean eventsEnabled = false;
	// Enable event handlers for this fragment
	public void setEventsEnabled(boolean enable) {
		eventsEnabled = enable;
	}
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setEventsEnabled must be called before onCreate, or this fragment is never registered.
		// The same flag guards unregister in onDestroy.
		if (eventsEnabled) {
			EventBus.getDefault().register(this);	
		}
	}

	// 显示进度条
	public void showProgressDialog(String msg) {
		// Nothing is shown while detached.
		if (getActivity() != null){
			progressDialog = ProgressDialogFragment.newInstance(msg);
			// The dialog goes through the child manager with state loss allowed, so it can be
			// added after state is saved.
			FragmentTransaction ft = getChildFragmentManager().beginTransaction();
			ft.add(progressDialog, null);
			ft.commitAllowingStateLoss();
		}		
	}

	public void dismissProgressDialog() {
		try {
			if (getActivity() != null){
				if (progressDialog != null)
					progressDialog.dismissAllowingStateLoss();
			}			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onDestroy() {
		if (eventsEnabled) {
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
	}
	
	/**
	 * These empty handlers give each subclass onEvent methods, which EventBus needs to accept a
	 * registration.
	 */
	public void onEvent(MessageEvent message) {
	}
	
	public void onEventBackgroundThread(MessageEvent message) {
	}
	
	public void onEventAsync(MessageEvent message) {
	}

	public void onEventMainThread(MessageEvent message) {
	}
}
