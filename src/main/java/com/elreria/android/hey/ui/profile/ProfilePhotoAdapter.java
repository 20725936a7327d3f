/*
 * Backs the profile photo grid with a HeyPhotoInfo list it holds by reference. It can reserve
 * position 0 for an add-photo cell, so list index equals grid position minus one. getCount and
 * getPhotoAt apply that offset. getView sizes each DynamicHeightImageView by the photo's ratio and
 * picks cover or thumbnail loading. The owner edits the same list and calls notifyDataSetChanged.
 */
package com.elreria.android.hey.ui.profile;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.etsy.android.grid.util.DynamicHeightImageView;
import com.elreria.android.hey.R;
import com.elreria.android.hey.modle.HeyPhotoInfo;
import com.elreria.android.hey.util.CoverImages;

import java.util.ArrayList;

public class ProfilePhotoAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<HeyPhotoInfo> photos;
	private boolean hasAddButton;

	public ProfilePhotoAdapter(Context context,
			ArrayList<HeyPhotoInfo> photos, boolean hasAddButton) {
		super();
		this.context = context;
		this.photos = photos;
		this.hasAddButton = hasAddButton;
	}

	@Override
	public int getCount() {
		// A null list still yields one cell when the add button is on, so the grid shows only the
		// add entry.
		if (photos == null) {
			return hasAddButton ? 1 : 0;
		}
		return hasAddButton ? photos.size() + 1 : photos.size();
	}

	/**
	 * With the add button, position 0 and any position past the end give null, and position 3
	 * reads photos.get(2). Without it the position indexes the list directly, so an out-of-range
	 * index throws.
	 */
	public HeyPhotoInfo getPhotoAt(int index) {
		if (hasAddButton) {
			return (index > 0 && index < getCount()) ? photos.get(index - 1)
					: null;
		}
		return photos.get(index);
	}

	@Override
	public Object getItem(int position) {
		return getPhotoAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_profile_photo, null);

		// The add cell is always inflated anew rather than taken from convertView. It is then
		// shown square, with the add icon on a light grey background.
		if (position == 0 && hasAddButton) {
			// 添加
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_profile_photo, null);
			DynamicHeightImageView img = (DynamicHeightImageView) convertView
					.findViewById(R.id.item_profile_photo_img);
			img.setHeightRatio(1.0);
			img.setImageResource(R.drawable.album_add_icon);
			img.setBackgroundColor(Color.LTGRAY);
		} else {
			DynamicHeightImageView img = (DynamicHeightImageView) convertView
					.findViewById(R.id.item_profile_photo_img);
			img.setHeightRatio(getPhotoAt(position).getRatio());
			img.setDefaultDrawable(R.drawable.cd_cover_default);
			// The first two photo cells hold the two entries the fragment puts first on page 1, and they
			// load the full image through CoverImages. Every other cell loads the thumbnail.
			int first = hasAddButton ? 1 : 0;
			if (position == first || position == first + 1) {
				CoverImages.loadCover(getPhotoAt(position).getPhoto(), img);
			} else {
				img.setImageWithURL(getPhotoAt(position).getPhotoThumb());
			}
		}

		return convertView;
	}

}
