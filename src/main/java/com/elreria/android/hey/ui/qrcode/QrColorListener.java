/*
 * Receives the color chosen in ColorPickDialog and redraws the activity's QR code in that color.
 * The code encodes "Hey:" followed by the user's open id and is requested with 1200 and the chosen
 * color; the color is then stored as the user preference "color" and the activity's result is set
 * to RESULT_OK.
 */
package com.elreria.android.hey.ui.qrcode;

import android.app.Activity;
import android.graphics.Bitmap;

import com.android.dennis.util.PrefsStore;
import com.google.zxing.WriterException;
import com.elreria.android.hey.util.ToastUtil;
import com.elreria.android.hey.view.capture.encoding.QRCodeEncoder;

class QrColorListener implements ColorPickDialog.ColorSelectedListener {
    final SelfQrCodeActivity activity;

    QrColorListener(SelfQrCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorSelected(int alertColor) {
        Bitmap qrBitmap = null;
        try {
            qrBitmap = QRCodeEncoder.createQrCode("Hey:" + activity.userInfo.getOpen_id(), 1200, alertColor);
        } catch (WriterException e) {
            e.printStackTrace();
            ToastUtil.showToast(e.getMessage());
        }
        activity.codeImage.setImageBitmap(qrBitmap);
        // 颜色值保存起来
        PrefsStore.putUserInt(activity.getApplication(), "color", alertColor);
        // The settings screen that opened this reset shows its completion toast on RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
    }
}
