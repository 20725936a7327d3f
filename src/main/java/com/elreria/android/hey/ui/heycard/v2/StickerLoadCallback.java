/*
 * Picasso target that turns a loaded sticker image into a BitmapSticker on the activity's sticker
 * view. pos_x and pos_y give the offset as a percentage of the space left over after the sticker's
 * size: with a view 1000 px wide, a sticker 200 px wide and pos_x 50, dx = 800 * 50 / 100 = 400. A
 * null bitmap or a failed load shows a toast instead.
 */
package com.elreria.android.hey.ui.heycard.v2;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.elreria.android.hey.modle.heycard.HeySticker;
import com.elreria.android.hey.util.DensityUtil;
import com.elreria.android.hey.util.ToastUtil;
import com.whisper.sticker.BitmapSticker;

class StickerLoadCallback implements Target {
    final StickerSelectListener parent;
    final HeySticker sticker;

    StickerLoadCallback(StickerSelectListener parent,HeySticker sticker) {
        this.parent = parent;
        this.sticker = sticker;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        if (bitmap != null) {
            BitmapSticker imageSticker = new BitmapSticker(bitmap);
            // 10 dp converted to pixels, applied on all four sides before the size is used for
            // placement.
            int padding = DensityUtil.dip2px(parent.activity.getBaseContext(), 10);
            imageSticker.setPadding(padding, padding, padding, padding);
            float dx = (parent.activity.stickerView.getWidth() - imageSticker.getWidth()) * sticker.getPos_x() / 100.0F;
            float dy = (parent.activity.stickerView.getHeight() - imageSticker.getHeight()) * sticker.getPos_y() / 100.0F;
            imageSticker.getMatrix().postTranslate(dx, dy);
            Log.i("--- onItemClick", "pos_x=" + sticker.getPos_x() + ", pos_y=" + sticker.getPos_y() + ", dx="+dx+", dy ="+dy);
            parent.activity.stickerView.addSticker(imageSticker);
        } else {
            ToastUtil.showToast("null");
        }
    }

    @Override
    public void onBitmapFailed(Drawable drawable) {
        ToastUtil.showToast("图片加载失败");
    }

    @Override
    public void onPrepareLoad(Drawable drawable) {

    }
}
