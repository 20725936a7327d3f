/*
 * Binds a list of friends to rows showing avatar, nickname and a check mark for chosen users, and
 * reports row clicks by position through an optional callback.
 */
package com.elreria.android.hey.ui.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.dennis.view.image.RoundImageView;
import com.elreria.android.hey.R;
import com.elreria.android.hey.modle.HeyUserInfo;

import java.util.List;

public class FriendChooseAdapter extends BaseAdapter  {

	/**
	 * Implemented by the screen using this adapter to react to a tapped row position.
	 */
	interface ItemClickCallback {
		void onItemClick(int position);
	}

	Context context;
	/**
	 * Kept by reference, so callers change this list in place and then call notifyDataSetChanged.
	 */
	List<HeyUserInfo> items;
	ItemClickCallback itemClickCallback;
	
	@Override
	public Object getItem(int position) {
		return getUserAt(position);
	}

	// 构造
	public FriendChooseAdapter(Context context, List<HeyUserInfo> list) {
		this.context = context;
		this.items = list;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	// 获取指定位置的用户
	public HeyUserInfo getUserAt(int position) {
		return items.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		FriendViewHolder holder;
		
		// A new row is inflated and given a holder only when there is no recycled view, otherwise
		// the holder stored in the tag is reused.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.activity_choose_friend_item, null);
			holder = new FriendViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (FriendViewHolder) view.getTag();
		}

		// The listener is replaced on every bind because a recycled row may now show a different
		// position.
		view.setOnClickListener(new FriendAdapterClickListener(this, position));

		HeyUserInfo user = getUserAt(position);
		holder.avatarView.setImageWithURL(user.getAvatarUrl());
		holder.nameView.setText(user.getNickname());
		// Both branches set visibility, so a recycled row never keeps the check mark of its
		// earlier user.
		if (user.isChoosed()) {
			holder.checkView.setVisibility(View.VISIBLE);
		} else {
			holder.checkView.setVisibility(View.GONE);
		}
		
		return view;
	}

	public void setItemClickCallback(ItemClickCallback itemClickCallback) {
		this.itemClickCallback = itemClickCallback;
	}

	/**
	 * Caches the three child views of a row so binding avoids repeated lookups.
	 */
	class FriendViewHolder {
		RoundImageView avatarView;//头像
		TextView nameView;//名字
		ImageView checkView;//选中图片

		public FriendViewHolder(View view) {
			avatarView = (RoundImageView) view.findViewById(R.id.image_view);
			nameView = (TextView) view.findViewById(R.id.user_name);
			checkView = (ImageView) view.findViewById(R.id.img_selector);
			// Rows start unchecked until getView applies the user's flag.
			checkView.setVisibility(View.GONE);
			view.setTag(this);
		}
	}

}
