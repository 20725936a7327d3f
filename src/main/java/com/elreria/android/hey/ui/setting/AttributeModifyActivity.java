/*
 * Edits one text attribute, either the user's nickname or a discussion group's name, chosen by the
 * "type" extra. initViews sets the title, hint and starting text for that type; settingOk checks
 * the network and the input, shows a progress dialog and sends the change asynchronously, and
 * NicknameUpdateCallback or GroupNameUpdateCallback receives the outcome. userInfo is loaded in
 * onCreate before initViews, which reads it in the nickname case.
 */
package com.elreria.android.hey.ui.setting;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.BaseAppActivity;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.modle.HeyUserInfo;
import com.elreria.android.hey.util.AnalyticsUtils;
import com.elreria.android.hey.util.CommonUtils;
import com.elreria.android.hey.util.ToastUtil;

import io.rong.imkit.RongIM;

/**
 * 属性修改
 */
public class AttributeModifyActivity extends BaseAppActivity {
    public static String EXTRA_TITLE = "TITLE";
    public static String EXTRA_VALUE = "VAL";
    public static String EXTRA_TIP = "TIP";
    public static String EXTRA_HINT = "HINT";

    /**
     * Type values compared with the "type" extra; each check tests whether the constant ends with
     * the extra, so passing the full constant matches.
     */
    public static String TYPE_NICKNAME = "CHANGE_NICKNAME";
    public static String TYPE_GROUP_NAME = "CHANGE_GROUPNAME";
    TextView titleView;
    EditText editText;
    /**
     * Optional message from the EXTRA_TIP extra, shown instead of the default when the input is
     * blank.
     */
    String tip = null;
    String type;

    HeyUserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_attribute_modify);
        userInfo = ServiceLocator.getUserInfoService().getUserInfo();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsUtils.trackEvent("修改昵称界面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsUtils.endPage("修改昵称界面");
    }

    private void initViews() {
        editText = (EditText) this.findViewById(R.id.editText);
        titleView = (TextView) this.findViewById(R.id.title);
        if (this.getIntent() != null) {
            String title = this.getIntent().getStringExtra(EXTRA_TITLE);
            String value = this.getIntent().getStringExtra(EXTRA_VALUE);
            tip = this.getIntent().getStringExtra(EXTRA_TIP);
            String hint = this.getIntent().getStringExtra(EXTRA_HINT);
            type = this.getIntent().getStringExtra("type");
            if (TYPE_GROUP_NAME.endsWith(type)) {
                titleView.setText("修改群名称");
                editText.setHint("请输入群名称");
                if (value != null) {
                    editText.setText(value);
                }
            } else if (TYPE_NICKNAME.endsWith(type)) {
                // The nickname starts from the stored user info, not from the EXTRA_VALUE extra.
                titleView.setText("修改昵称");
                editText.setHint("请输入昵称");
                editText.setText(userInfo.getNickname());
            }
        } else {
            // This local userInfo is read separately and may be null, so it is checked before use.
            HeyUserInfo userInfo = ServiceLocator.getUserInfoService().getUserInfo();
            if (userInfo != null && userInfo.getNickname() != null) {
                editText.setText(userInfo.getNickname());
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The settings item is consumed here without any action; other items go to the base class.
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 确定设置
     *
     * @param view
     */
    public void settingOk(View view) {
        if (!CommonUtils.isNetworkConnected(this)) {
            ToastUtil.showToast("您还没有打开网络哦!");
            return;
        }

        // The text is checked for blankness after trimming but sent untrimmed, so "  ab  " passes
        // and counts as 6 characters against the 20-character limit.
        String tmpVal = editText.getText().toString();
        if ("".equals(tmpVal.trim())) {
            if (tip != null) {
                ToastUtil.showToast(tip);
            } else {
                ToastUtil.showToast("不能为空哦");
            }
            editText.requestFocus();
        } else {
            if (TYPE_NICKNAME.endsWith(type)) {
                if (tmpVal.length() > 20) {
                    ToastUtil.showToast("昵称不能超过20个字符哦!");
                } else {
                    showProgressDialog("正在更新...");
                    // Only the nickname argument is filled; the progress dialog shown just before
                    // is dismissed by NicknameUpdateCallback on either outcome.
                    ServiceLocator.getUserInfoService().updateProfile(null, null, tmpVal, null, null, null, null, new NicknameUpdateCallback(this, tmpVal));
                }
            } else if (TYPE_GROUP_NAME.endsWith(type)) {
                if (tmpVal.length() > 20) {
                    ToastUtil.showToast("群组名称不能超过20个字符哦!");
                } else {
                    String targetId = getIntent().getStringExtra("targetId");
                    // Without a targetId extra nothing is sent and no progress dialog appears.
                    if (targetId != null) {
                        showProgressDialog("正在更新...");
                        RongIM.getInstance().getRongIMClient().setDiscussionName(targetId, tmpVal, new GroupNameUpdateCallback(this, tmpVal));
                    }
                }
            }
        }
    }

    /**
     * 取消设置
     *
     * @param view
     */
    public void settingCancel(View view) {
        this.finish();
    }

}
