/*
 * Supplies one zoomable PhotoView page per image path to the preview pager. Each page is created
 * when the pager asks for it, loaded through the ab chain from the path converted by
 * ImageUriUtils.toUri, added to the container, and returned as its own key. destroyItem removes
 * that same view.
 */
package com.elreria.android.hey.view.multichosen;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.android.dennis.view.image.ImageUriUtils;
import com.d.b.ab;
import com.elreria.android.hey.view.galleryview.photoview.PhotoView;

import java.util.List;

public class PreviewPagerAdapter extends PagerAdapter {

    Context context;
    private List<String> paths;

    public PreviewPagerAdapter(Context context, List<String> paths) {
        this.context = context;

        if (null != paths) {
            this.paths = paths;
        }
    }

    @Override
    public int getCount() {
        return this.paths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createPageView(container, position);
    }

    public View createPageView(ViewGroup container, int position) {
        // The modulo keeps the index in range; with 4 paths, position 6 maps to path 2. For an
        // empty path, the ab chain is called on the view without a URI.
        String url = paths.get(position % getCount());
        PhotoView photoView = new PhotoView(context);
        if (TextUtils.isEmpty(url)) {
            ab.a(context).a(photoView);
        } else {
            ab.a(context).a(ImageUriUtils.toUri(url)).a().c().a(photoView);
        }

        container.addView(photoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the PhotoView returned by instantiateItem, so it can be removed directly.
        container.removeView((View) object);
    }
}
