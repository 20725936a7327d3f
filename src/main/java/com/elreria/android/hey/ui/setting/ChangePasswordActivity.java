/*
 * Password change screen that acts as its own ProfileCallback. next validates the three fields and
 * sends oldPwd and newPwd through the user info service; the answer arrives in onProfileLoaded,
 * which confirms and closes the screen, or in onFailure, which leaves it open for another try. The
 * progress dialog shown before the request is dismissed in both callbacks.
 */
package com.elreria.android.hey.ui.setting;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.BaseAppActivity;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.logic.callback.ProfileCallback;
import com.elreria.android.hey.util.AnalyticsUtils;
import com.elreria.android.hey.util.CommonUtils;
import com.elreria.android.hey.util.ToastUtil;
import com.elreria.android.hey.view.EditTextWithDelete;

import java.util.HashMap;

/**
 * 修改密码
 */
public class ChangePasswordActivity extends BaseAppActivity implements ProfileCallback {
    private EditTextWithDelete oldPwdView;
    private EditTextWithDelete newPwdView;
    private EditTextWithDelete newPwd2View;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_change_password);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsUtils.trackEvent("修改密码界面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsUtils.endPage("修改密码界面");
    }

    private void initViews() {
        this.oldPwdView = (EditTextWithDelete) this.findViewById(R.id.oldPwd);
        this.newPwdView = (EditTextWithDelete) this.findViewById(R.id.newPwd);
        this.newPwd2View = (EditTextWithDelete) this.findViewById(R.id.newPwd2);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 取消设置
     *
     * @param view
     */
    public void settingCancel(View view) {
        this.finish();
    }
    /**
     * 下一步
     *
     * @param view
     */
    public void next(View view) {
        if (!CommonUtils.isNetworkConnected(this)) {
            ToastUtil.showToast("您还没有打开网络哦!");
            return;
        }
        // All three fields are trimmed, so both the checks and the sent passwords ignore
        // surrounding spaces.
        String oldPwd = oldPwdView.getText().toString().trim();
        String newPwd = newPwdView.getText().toString().trim();
        String newPwd2 = newPwd2View.getText().toString().trim();
        // Checks run in order and stop at the first failure, which shows a toast and focuses the
        // field to fix; each emptiness test here means empty after trimming.
        if ("".equals(oldPwd) && oldPwd.length() <= 0) {
            showToast("您还没有输入旧密码");
            oldPwdView.requestFocus();
        } else if ("".equals(newPwd) && newPwd.length() <= 0) {
            showToast("新密码不能为空哟!");
            newPwdView.requestFocus();
        } else if (newPwd.length() < 6) {
            // Length counts trimmed characters: "12345" is rejected and "123456" passes.
            ToastUtil.showToast("新密码最少需要6位");
            newPwdView.requestFocus();
        } else if ("".equals(newPwd2) && newPwd2.length() <= 0) {
            showToast("请重新输入新密码!");
            newPwd2View.requestFocus();
        } else if (!newPwd.equals(newPwd2)) {
            showToast("您的新密码两次输入不一致!");
            // On a mismatch focus goes to the first new-password field, not the confirmation
            // field.
            newPwdView.requestFocus();
        } else {
            showProgressDialog("正在更新...");
            ServiceLocator.getUserInfoService().changePassword(oldPwd, newPwd, this);
            // The update_pwd tracking call runs when the request is sent, before the outcome is
            // known.
            AnalyticsUtils.initTracking(this, "update_pwd");
        }
    }

    @Override
    public void onProfileLoaded(HashMap<String, String> data) {
        dismissProgressDialog();
        showToast("密码已经成功修改");
        finish();
    }

    @Override
    public void onFailure(String message) {
        // The screen stays open with the entered values, so the user can retry after seeing the
        // message.
        dismissProgressDialog();
        showToast(message);
    }

}
