package com.elreria.android.hey.logic;

import com.android.dennis.logic.BaseActivity;

/**
 * Base of the app's screens: loading dialog and short messages, and the foreground state that the
 * Bluetooth advertising follows.
 */
public class BaseAppActivity extends BaseActivity {

    public void showLoading(String message) {
        showProgressDialog(message);
    }

    public void hideLoading() {
        dismissProgressDialog();
    }

    public void dismissLoading() {
        dismissProgressDialog();
    }

    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ServiceLocator.getMessageService().onAppStarted();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ServiceLocator.getMessageService().onAppResumed();
    }
}
