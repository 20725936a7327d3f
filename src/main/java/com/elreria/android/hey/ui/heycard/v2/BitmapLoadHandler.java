/*
 * Receives the bitmap that HeyCardProcessActivity.onCreate loads asynchronously, stores it as
 * sourceBitmap and then rebuilds the filter strip from it.
 */
package com.elreria.android.hey.ui.heycard.v2;

import android.graphics.Bitmap;

import com.elreria.android.hey.util.ImageUtils;

class BitmapLoadHandler implements ImageUtils.BitmapCallback
{
    final HeyCardProcessActivity activity;

    BitmapLoadHandler(HeyCardProcessActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap)
    {
        // Must be assigned first, because showFilterPage only builds a FilterAdapter when
        // sourceBitmap is non-null.
        activity.sourceBitmap = bitmap;
        activity.showFilterPage(true);
    }
}
