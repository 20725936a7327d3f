/*
 * Handles taps on the font strip. The last position opens MoreFontActivity with request code 2.
 * For other positions, a font with a loaded typeface is applied: a focused text sticker gets the
 * new typeface and is rebuilt and replaced, otherwise a new text sticker in that font is centred
 * on the sticker view. A font whose typeface is still null shows a toast and asks the activity to
 * download it.
 */
package com.elreria.android.hey.ui.heycard.v2;

import android.graphics.Typeface;
import android.view.View;

import com.elreria.android.hey.modle.heycard.HeyFont;
import com.elreria.android.hey.ui.heycard.v2.font.MoreFontActivity;
import com.elreria.android.hey.util.DensityUtil;
import com.elreria.android.hey.util.ToastUtil;
import com.whisper.sticker.TextSticker;

class FontSelectListener implements OnItemClickListener {
    final HeyCardProcessActivity activity;
    final FontAdapter adapter;


    FontSelectListener(HeyCardProcessActivity activity, FontAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (position == adapter.getItemCount() - 1) {
            activity.openActivityForResult(MoreFontActivity.class, 2);
        } else {
            HeyFont font = adapter.getFont(position);
            if (font.getTypeface() != null) {
                if (activity.stickerView.hasFocusedSticker() && activity.stickerView.getFocusedSticker() instanceof TextSticker) {//修改当前正在展示的
                    TextSticker focusedSticker = (TextSticker) activity.stickerView.getFocusedSticker();
                    // A sticker with no typeface counts as different; the rebuild is skipped when
                    // the typeface is already the same.
                    if (focusedSticker.getTypeface() == null || !focusedSticker.getTypeface().equals(font.getTypeface())) {
                        focusedSticker.setTypeface(font.getTypeface());
                        activity.stickerView.updateSticker(focusedSticker.rebuild());
                    }
                } else {//新增
                    Typeface typeface = font.getTypeface();
                    // The text size is 40 sp converted to pixels for this device.
                    TextSticker textSticker = new TextSticker("嘿，我酷毙了没", DensityUtil.sp2px(activity.getApplicationContext(), 40), typeface);
                    int padding = DensityUtil.dip2px(activity.getBaseContext(), 10);
                    textSticker.setPadding(padding, padding, padding, padding);
                    // Centres the text: a view 1080 px wide and text 400 px wide give x = 340.
                    float x = (activity.stickerView.getWidth() - textSticker.getTextWidth()) / 2.0F;
                    float y = (activity.stickerView.getHeight() - textSticker.getTextHeight()) / 2.0F;
                    textSticker.getMatrix().postTranslate(x, y);
                    activity.stickerView.addSticker(textSticker);
                }
            } else {
                ToastUtil.showToast("字体正在下载,请稍候使用该字体:)");
                // The tapped position is passed along so the finished download can refresh that
                // item.
                activity.downloadFont(font, position);
            }
        }
    }

}
