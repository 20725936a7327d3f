/*
 * Handles taps on the sticker strip. The last position opens MoreStickerActivity with request code
 * 1. Other positions have Picasso load the sticker's resource image, resized to its width and
 * height converted from dp to pixels, into a new StickerLoadCallback that places it on the sticker
 * view.
 */
package com.elreria.android.hey.ui.heycard.v2;

import android.util.Log;
import android.view.View;

import com.squareup.picasso.Picasso;
import com.elreria.android.hey.modle.heycard.HeySticker;
import com.elreria.android.hey.ui.heycard.v2.sticker.MoreStickerActivity;
import com.elreria.android.hey.util.DensityUtil;

class StickerSelectListener implements OnItemClickListener {

    final HeyCardProcessActivity activity;
    final StickerAdapter adapter;

    StickerSelectListener(HeyCardProcessActivity activity, StickerAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (position == adapter.getItemCount() -1) {
            activity.openActivityForResult(MoreStickerActivity.class ,1);
        } else {
            HeySticker sticker = adapter.getSticker(position);
            if (("http://res.example" + sticker.getRes()) != null) {
                Log.i("--- click", "http://res.example" + sticker.getRes());
                Picasso.with(activity.getBaseContext()).load("http://res.example" + sticker.getRes()).resize(DensityUtil.dip2px(activity.getBaseContext()
                        , sticker.getWidth()), DensityUtil.dip2px(activity.getBaseContext(), sticker.getHeight())).into(new StickerLoadCallback(this,sticker));
            }
        }
    }
}
