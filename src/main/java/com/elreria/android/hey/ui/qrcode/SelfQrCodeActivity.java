/*
 * Shows the current user's profile card with a QR code built from a fixed prefix plus the user's
 * open id. User info comes from the user-info service. Cover, avatar, nickname and description
 * fill the card, and the code box is sized square from the screen width. The code is drawn in a
 * colour read from user prefs, defaulting to black, and showColorDialog builds a picker seeded
 * with that same colour. When started with KEY_IS_FOR_RESET true, the code box becomes clickable
 * and hands taps to RefreshClickListener.
 */
package com.elreria.android.hey.ui.qrcode;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.dennis.util.PrefsStore;
import com.android.dennis.view.image.NetworkImageView;
import com.android.dennis.view.image.RoundImageView;
import com.google.zxing.WriterException;
import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.BaseAppActivity;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.modle.HeyUserInfo;
import com.elreria.android.hey.util.CoverImages;
import com.elreria.android.hey.util.DensityUtil;
import com.elreria.android.hey.util.ToastUtil;
import com.elreria.android.hey.view.NavigateBar;
import com.elreria.android.hey.view.capture.encoding.QRCodeEncoder;

public class SelfQrCodeActivity extends BaseAppActivity {

    HeyUserInfo userInfo;
    ImageView codeImage;

    boolean fromReset = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // fromReset stays false unless the extra is present and true.
        if (getIntent() != null && getIntent().hasExtra("KEY_IS_FOR_RESET")) {
            fromReset = getIntent().getBooleanExtra("KEY_IS_FOR_RESET", false);
        }

        setContentView(R.layout.activity_self_qrcode);
        userInfo = ServiceLocator.getUserInfoService().getUserInfo();

        NavigateBar topBar = (NavigateBar) findViewById(R.id.topbar_layout);
        topBar.setLeftIcon(R.drawable.ic_back, new FinishClickListener(this));

        NetworkImageView coverImg = (NetworkImageView) findViewById(R.id.coverImg);
        RoundImageView headImg = (RoundImageView) findViewById(R.id.headImg);
        TextView nickNameView = (TextView) findViewById(R.id.nickName);
        TextView detailTextView = (TextView) findViewById(R.id.detailTextView);
        codeImage = (ImageView) findViewById(R.id.codeImg);
        RelativeLayout codeLayout = (RelativeLayout) findViewById(R.id.codeLayout);
        // Only in reset mode is the code box tappable.
        if (fromReset) {
            codeLayout.setClickable(true);
            codeLayout.setOnClickListener(new RefreshClickListener(this));
        }

        nickNameView.setText(userInfo.getNickname());
        // The cover loads only when a cover URL is set.
        if (!TextUtils.isEmpty(userInfo.getCover()))
            CoverImages.loadCover(userInfo.getCover(), coverImg);

        headImg.setImageWithURL(userInfo.getAvatarUrl());
        detailTextView.setText(userInfo.getFullDescreption());

        // The QR payload is the fixed Hey: prefix followed by the open id, and it is logged.
        String codeString = "Hey:" + userInfo.getOpen_id();
        Log.i("-- codeString --", codeString);

        DisplayMetrics dm = DensityUtil.getDisplayMetrics(this);
        int width = dm.widthPixels;
        ViewGroup.LayoutParams params = codeLayout.getLayoutParams();
        // The box is square: screen width less 160 dp. On a 1080 px wide screen where 160 dp is
        // 480 px, it is 600 by 600.
        params.width = width - DensityUtil.dip2px(this, 160.0F);
        params.height = width - DensityUtil.dip2px(this, 160.0F);
        codeLayout.setLayoutParams(params);

        // User colour pref, defaulting to the black resource; showColorDialog reads the same key.
        int color = PrefsStore.getUserInt(getApplication(), "color", getResources().getColor(R.color.black));

        Bitmap bitmap = null;
        try {
            // The code is encoded at a fixed 1200 px whatever the box size; the log below compares
            // the box width with the bitmap width.
            bitmap = QRCodeEncoder.encodeAsBitmap(codeString, 1200,
                    color);
        } catch (WriterException e1) {
            e1.printStackTrace();
            ToastUtil.showToast(e1.getMessage());
        }

        Log.i("--- width -", "before =" + params.width + ", after=" + bitmap.getWidth());
        codeImage.setImageBitmap(bitmap);
    }

    /**
     * Builds a ColorPickDialog seeded with the saved colour and hooked to QrColorListener.
     */
    final void showColorDialog() {
        int color = PrefsStore.getUserInt(getApplication(), "color", getResources().getColor(R.color.black));
        ColorPickDialog dialog = new ColorPickDialog(this, R.style.PickPhotoDialogStyle2, color);
        dialog.setColorListener(new QrColorListener(this));

        // The colour guide is shown once: after a true flag is read, it is stored false so later
        // dialogs skip it.
        boolean showGuide = ServiceLocator.getAuthService()
                .getGuideFlag(this, "GUIDE_CHOOSE_COLOR");
        Log.i("--GUIDE_CHOOSE_COLOR--", "" + showGuide);
        dialog.showGuide(showGuide);
        if (showGuide) {
            ServiceLocator.getAuthService().setGuideFlag(this, "GUIDE_CHOOSE_COLOR", false);
        }
    }
}
