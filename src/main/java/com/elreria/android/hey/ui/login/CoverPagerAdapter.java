/*
 * Pager adapter that shows the upload screen's default cover drawables, one full-size,
 * center-cropped ImageView per page, with the page count taken from the activity's coverResIds
 * array.
 */
package com.elreria.android.hey.ui.login;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

class CoverPagerAdapter extends PagerAdapter {
	final UploadProfileActivity activity;

	CoverPagerAdapter(UploadProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// The page count follows coverResIds, so adding a drawable there adds a page without other
		// changes.
		return activity.coverResIds.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(activity.getApplicationContext());
		imageView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		imageView.setImageResource(activity.coverResIds[position]);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the same view that instantiateItem returned as the key.
		container.removeView((View) object);
	}

}
