/*
 * Supplies the list rows for discussion members. Each row shows an avatar, a nickname, a creator
 * tag and a delete control. The members list belongs to the caller, so its changes appear only
 * after notifyDataSetChanged. Admin mode and the creator's open id decide which rows show the tag
 * and the delete control. Row clicks and delete clicks go to the registered OnMemberActionListener
 * with the row position.
 */
package com.elreria.android.hey.ui.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.dennis.view.image.RoundImageView;
import com.elreria.android.hey.R;
import com.elreria.android.hey.modle.HeyUserInfo;

import java.util.List;

public class GroupMemberAdapter extends BaseAdapter{
	
	/**
	 * Receives row clicks and delete clicks. It may stay null, and then those clicks are dropped.
	 */
	OnMemberActionListener listener;
	boolean isAdmin = false; //是否是管理员
	String creatorOpenId; // 创建者的openId
	
	/**
	 * Implemented by the hosting screen. Both methods receive a position within members.
	 */
	interface OnMemberActionListener{
		void onItemClick(int position);
		void onDeleteClick(int position);
	}
	
	Context context;
	List<HeyUserInfo> members;
	public GroupMemberAdapter(Context context, List<HeyUserInfo> members){
		this.context = context;
		this.members = members;
	}
	
	public void setAdmin(boolean admin){
		this.isAdmin = admin;
	}
	public void setCreatorOpenId(String openId){
		this.creatorOpenId = openId;
	}

	@Override
	public int getCount() {
		return this.members.size();
	}
	
	public HeyUserInfo getMember(int position){
		return this.members.get(position);
	}

	@Override
	public Object getItem(int position) {
		return getMember(position);
	}

	/**
	 * Every row reports id 0, so the id cannot tell members apart.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder title_holder;
		// A row is inflated only when no recycled view is passed in. A recycled view already
		// carries its ViewHolder as its tag.
		if (convertView == null) {
			convertView = LayoutInflater
					.from(context)
					.inflate(R.layout.activity_detail_friend_item,
							null);
			ViewHolder holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		title_holder = (ViewHolder) convertView.getTag();
		// A fresh listener is attached on every bind because a recycled view would otherwise keep
		// the position of an earlier row.
		convertView.setOnClickListener(new ItemClickListener(this, position));

		HeyUserInfo friend = getMember(position);
		title_holder.imageView.setImageWithURL(friend.getAvatarUrl());
		title_holder.nameView.setText(friend.getNickname());
		//非管理员隐藏踢人图标
		if(!this.isAdmin){
			title_holder.deleteView.setVisibility(View.GONE);
		}else if(creatorOpenId == null || !creatorOpenId.equals(friend.getOpen_id())){
			//管理员能看到群成员删除
			title_holder.deleteView.setVisibility(View.VISIBLE);
			title_holder.deleteView.setOnClickListener(new DeleteClickListener(this, position));
		}
		// The tag appears only on the creator's row. If the creator id is null, every row hides
		// it.
		if(creatorOpenId != null && creatorOpenId.equals(friend.getOpen_id())){
			title_holder.tagView.setVisibility(View.VISIBLE);
		}else{
			title_holder.tagView.setVisibility(View.GONE);
		}
		//当前用户是群主
		if(this.isAdmin){
			//好友也是群主
			if (creatorOpenId != null && creatorOpenId.equals(friend.getOpen_id())) {
				// In admin mode this block decides the final state. The creator's row hides its
				// delete control, and every other row shows one. For example, with creatorOpenId
				// "a", row "a" shows the tag and no delete control, while row "b" shows the delete
				// control.
				title_holder.deleteView.setVisibility(View.GONE);
				title_holder.tagView.setVisibility(View.VISIBLE);
			} else{
				title_holder.deleteView.setVisibility(View.VISIBLE);
				// This replaces the DeleteClickListener attached above. AddClickListener also
				// calls onDeleteClick with the same position.
				title_holder.deleteView.setOnClickListener(new AddClickListener(this, position));
			}
		}else{
			// When not in admin mode, every row hides the delete control, whatever happened above.
			title_holder.deleteView.setVisibility(View.GONE);
		}

		return convertView;
	}
	
	public void setOnMemberActionListener(OnMemberActionListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Keeps the four child views of one row so a rebind skips the findViewById lookups. The
	 * constructor also stores itself as the row view's tag.
	 */
	class ViewHolder {
		
		RoundImageView imageView;
		TextView nameView;
		TextView deleteView;
		TextView tagView;
		public ViewHolder(View view) {
			imageView = (RoundImageView)view.findViewById(R.id.image_view);
			nameView = (TextView)view.findViewById(R.id.user_name);
			deleteView = (TextView)view.findViewById(R.id.img_delete);
			tagView = (TextView)view.findViewById(R.id.tag);
			view.setTag(this);
		}
		
	}
	
}
