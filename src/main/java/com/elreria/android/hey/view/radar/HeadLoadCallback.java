/*
 * Passes bitmaps to RadarView through the ap interface. A bitmap given to a(Bitmap, ab.d) is
 * stored in headCache under this callback's URL, so later headPaint calls draw it; the two
 * Drawable methods do nothing.
 */
package com.elreria.android.hey.view.radar;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.d.b.ab;
import com.d.b.ap;

class HeadLoadCallback implements ap {
    final RadarView radarView;
    final String url;

    HeadLoadCallback(RadarView view, String url) {
        radarView = view;
        this.url = url;
    }

    @Override
    public void a(Bitmap bitmap, ab.d loadedFrom) {
        radarView.headCache.put(url, bitmap);
    }

    @Override
    public void a(Drawable drawable) {

    }

    @Override
    public void b(Drawable drawable) {

    }
}
