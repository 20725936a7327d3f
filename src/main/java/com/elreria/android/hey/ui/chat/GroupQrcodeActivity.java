/*
 * Shows a QR code for a group passed in by GroupDetailActivity. The text "HeyGroup:" plus the
 * group id is encoded into a bitmap sized to the screen, under the group title from the intent.
 */
package com.elreria.android.hey.ui.chat;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.dennis.logic.BaseActivity;
import com.google.zxing.WriterException;
import com.elreria.android.hey.R;
import com.elreria.android.hey.util.DensityUtil;
import com.elreria.android.hey.util.ToastUtil;
import com.elreria.android.hey.view.NavigateBar;
import com.elreria.android.hey.view.capture.encoding.QrBitmapEncoder;

public class GroupQrcodeActivity extends BaseActivity {
    String groupId;
    String groupTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_qrcode);
        groupId = getIntent().getStringExtra("EXTRA_DATA_ID");
        groupTitle = getIntent().getStringExtra("EXTRA_TITLE");
        initViews();
    }

    private void initViews() {
        NavigateBar topBar = (NavigateBar) findViewById(R.id.topbar_layout);
        topBar.setLeftIcon(R.drawable.ic_back, new GroupQrcodeCloseListener(GroupQrcodeActivity.this));
        topBar.setTitleText("群二维码");

        TextView groupName = (TextView) findViewById(R.id.group_name);
        groupName.setText(groupTitle);

        String qrcodeUrl = "HeyGroup:" + groupId;

        DisplayMetrics dm = DensityUtil.getDisplayMetrics(this);
        // The side is the smaller of the screen width less 40dp and 60% of the height, times 0.9.
        // For example, on 1080x1920 with 40dp at 120px, 960 and 1152 give 864 px, and the
        // container is set to 1152.
        int min = dm.widthPixels - DensityUtil.dpToPx(this, 40.0F);
        int maxHeight = (int) (dm.heightPixels * 0.6f);
        findViewById(R.id.container).getLayoutParams().height = maxHeight;
        min = (int) (Math.min(min, maxHeight) * 0.9f);

        Bitmap bitmap = null;
        try {
            bitmap = QrBitmapEncoder.encodeBitmap(qrcodeUrl, min,
                    getResources().getColor(R.color.black),
                    DensityUtil.dpToPx(this, 0.0F));
        } catch (WriterException e) {
            // On an encoding failure the message is toasted and bitmap stays null, so the image
            // view ends up with no bitmap.
            e.printStackTrace();
            ToastUtil.showToast(e.getMessage());
        }

        ((ImageView) findViewById(R.id.codeImg)).setImageBitmap(bitmap);
    }
}
