/*
 * Builds each ViewPager page for PhotoViewerActivity: a spinner layout inflated from
 * R.layout.progress, a PhotoView inserted above the spinner, and, when the photo has a real
 * description, a caption strip along the bottom. The page count comes from the constructor rather
 * than from the list, so pages past the loaded photos show only the spinner until more photos
 * arrive and a new adapter is set. Remote http(s) URLs load with an ImageLoadCallback that hides
 * that page's spinner; any other path loads as a local file.
 */
package com.elreria.android.hey.ui.photo;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.d.b.ab;
import com.elreria.android.hey.R;
import com.elreria.android.hey.modle.HeyPhotoInfo;
import com.elreria.android.hey.util.CoverImages;
import com.elreria.android.hey.view.galleryview.photoview.PhotoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {

    /**
     * Never null: a null list passed to the constructor leaves this empty list in place.
     */
    private List<HeyPhotoInfo> photos = new ArrayList<HeyPhotoInfo>();
    private Context context;
    /**
     * Total number of pages, which may be larger than photos.size(); the viewer passes its
     * maxCount.
     */
    private int count;

    @Override
    public Object instantiateItem(ViewGroup container, int i) {
        return createPageView(container, i);
    }

    public PhotoPagerAdapter(Context context, List<HeyPhotoInfo> photos, int count) {
        super();
        this.context = context;
        this.count = count;
        if (photos != null) {
            this.photos = photos;
        }
    }

    @Override
    public int getCount() {
        // Uses count rather than photos.size(), so the pager shows slots for photos that are not
        // loaded yet.
        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Works because instantiateItem returns the page layout itself as the key object.
        return view == o;
    }

    /**
     * 创建页面视图
     */
    public View createPageView(ViewGroup container, int position) {
        // 加载进度条
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.progress, null, false);
        ProgressBar spinner = (ProgressBar) layout.findViewById(R.id.progressBar);

        // 加载图片
        PhotoView photoView = new PhotoView(container.getContext());
        // Guards every list access below; a position at or past photos.size() gets an empty
        // PhotoView and no caption.
        if (position < photos.size()) {
            // Here position is below both photos.size() and count, so position % count equals
            // position; for example count 10 and position 3 give index 3.
            String url = photos.get(position % count).getClearRotateUrl();
            // A one-character value is a built-in cover number, 1-based: "2" shows
            // defaultCovers[1]; a digit outside 1-4 shows default_cover_1. A non-digit throws
            // NumberFormatException.
            if (photos.get(position % count).getPhoto().length() == 1) {
                try {
                    photoView.setImageResource(CoverImages.defaultCovers[
                            Integer.parseInt(photos.get(position % count).getPhoto()) - 1]);
                } catch (ArrayIndexOutOfBoundsException e) {
                    photoView.setImageResource(R.drawable.default_cover_1);
                }
            } else {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    Log.i("--album url", url);
                    ab.a(context).a(url).a(photoView,new ImageLoadCallback(this, spinner));
                } else {
                    // Local files load without a callback, so this adapter does not hide the
                    // spinner for them.
                    ab.a(context).a(new File(url)).a().a(photoView);
                }
            }
            String descr = photos.get(position % count).getDescr();
            // Skips empty descriptions and the literal strings "null" and "(null)", treating them
            // as missing.
            if (descr != null && descr.length() > 0 && !"null".equals(descr) && !"(null)".equals(descr)) {
                addDescription(layout, descr);
            }
        }
        container.addView(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Added right after the spinner, so the photo draws above it and below the description.
        layout.addView(photoView, 1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same layout that createPageView added to the container.
        container.removeView((View) object);
    }

    private void addDescription(ViewGroup viewGroup, String description) {
        RelativeLayout descriptionLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams relativeParam = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Pins the caption strip to the bottom of the page's RelativeLayout, full width and only
        // as tall as its text.
        relativeParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        descriptionLayout.setLayoutParams(relativeParam);
        descriptionLayout.setBackgroundColor(context.getResources().getColor(R.color.photo_desc_bg));

        TextView textView = new TextView(context);
        textView.setPadding(10, 10, 10, 10);
        // -1 is the ARGB int 0xFFFFFFFF, opaque white text on the photo_desc_bg strip; the padding
        // above is in raw pixels.
        textView.setTextColor(-1);
        textView.setText(description);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(params);

        descriptionLayout.addView(textView);
        viewGroup.addView(descriptionLayout);
    }
}
