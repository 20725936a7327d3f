/*
 * Backs the friend search list with a mix of HeyUserInfo and ContactInfo items and binds each row
 * through a cached ViewHolder. Each bind attaches small click listeners that hold this adapter and
 * the row position and call the adapter's listener field at click time, so a listener set later
 * still receives clicks. The row click maps to onChat, and the button maps to onAdd or onShare
 * depending on the item type and contact type.
 */
package com.elreria.android.hey.ui.friend;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.dennis.view.image.RoundImageView;
import com.elreria.android.hey.R;
import com.elreria.android.hey.modle.HeyUserInfo;
import com.elreria.android.hey.ui.friend.contact.ContactInfo;
import com.elreria.android.hey.util.AppContext;

import java.util.List;

class FriendSearchAdapter extends BaseAdapter {
  private Context context;
  /**
   * Holds both HeyUserInfo and ContactInfo objects, so getView checks each item's type before
   * binding.
   */
  List<Object> items;
  /**
   * Read by the click listener classes on every click; while it is null, clicks are ignored.
   */
  FriendItemListener listener;

  public FriendSearchAdapter(Context context, List<Object> userList) {

    this.context = context;
    this.items = userList;
  }

  @Override
  public int getCount() {
    // A null list counts as empty, so the view shows no rows instead of failing.
    if (items != null) {
      return items.size();
    }
    return 0;
  }

  @Override
  public Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    // Every row reports id 0, so ids do not identify rows.
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // Inflate and build the holder only for a new row; a recycled row already carries its holder
    // as its tag.
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.fragment_search_list_item, null);
      ViewHolder holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    }

    final ViewHolder holder = (ViewHolder) convertView.getTag();
    // Listeners are rebound on every bind because a recycled row would otherwise keep the position
    // of the item it showed before.
    convertView.setOnClickListener(new ItemClickListener(this,position));

    // Reset the avatar to the default first, so a recycled row never keeps an old picture when the
    // item has no avatar.
    holder.avatar.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.default_ic_head));
    Object item=getItem(position);
    if (item instanceof HeyUserInfo){
      HeyUserInfo userInfo = (HeyUserInfo)item;
      if (userInfo.getAvatar()!=null){
        holder.avatar.setImageWithURL(userInfo.getAvatarUrl());
      }

      if (userInfo.getNickname() != null && userInfo.getNickname().length()>0) {
        holder.nickname.setText(userInfo.getNickname());
      } else {
        holder.nickname.setText("");
      }

      // Only users who are not yet friends get a visible add button; for friends the button is
      // hidden and the detail line is labelled as a friend.
      if (!userInfo.isFriendship()){
        holder.addButton.setVisibility(View.VISIBLE);
        holder.addButton.setOnClickListener(new AddClickListener(this,position));
        holder.detail.setText("【嘿用户】:" + userInfo.getNickname());
      }else{
        holder.addButton.setVisibility(View.GONE);
        holder.detail.setText("【嘿友】:"+userInfo.getNickname());
      }
      holder.addButton.setText("");
      holder.addButton.setBackgroundResource(R.drawable.addfd_btn);
   }else if (item instanceof ContactInfo){
      ContactInfo userInfo = (ContactInfo)item;
      holder.nickname.setText(userInfo.getNickname());
      if (userInfo.getAvatarPath()!=null){
        holder.avatar.setImageWithURL(userInfo.getAvatarUrl());
      }
      holder.detail.setText(userInfo.getPhone());
      holder.addButton.setVisibility(View.VISIBLE);
      // Ordinary contacts get a bordered recommend button that calls onShare, so the user can
      // invite that contact.
      if (userInfo.getType() == ContactInfo.ContactType.CONTACT){
        holder.addButton.setTextColor(Color.parseColor("#48958d"));
        holder.addButton.setPadding(20,10,20,10);
        holder.addButton.setText("推荐");
        holder.addButton.setOnClickListener(new ShareClickListener(this,position));
        holder.addButton.setBackgroundResource(R.drawable.textview_round_border);
        holder.detail.setText(userInfo.getPhone());
      }else if (userInfo.getType() == ContactInfo.ContactType.HEY_FRIEND){
        holder.addButton.setBackgroundResource(R.color.transparent);
        holder.addButton.setTextColor(Color.WHITE);
        holder.addButton.setText("已添加");
        holder.addButton.setOnClickListener(null);
        holder.addButton.setClickable(false);
        holder.addButton.setPadding(0,0,0,0);
        holder.detail.setText("【嘿友】:"+userInfo.getNickname());
      }else  if (userInfo.getType() == ContactInfo.ContactType.HEY_USER){
        holder.addButton.setBackgroundResource(R.drawable.addfd_btn);
        holder.addButton.setText("");
        holder.addButton.setPadding(0,0,0,0);
        holder.detail.setText("【嘿用户】:" + userInfo.getNickname());
        holder.addButton.setOnClickListener(new AddHeyUserClickListener(this,position));
      }
    }

    return convertView;
  }

  public void setListener(FriendItemListener listener){
    this.listener = listener;
  }

  /**
   * Caches the four child views of a row so rebinding avoids repeated view lookups, and sets the
   * default avatar once when the row is created.
   */
  class ViewHolder {
    public RoundImageView avatar; //头像
    public TextView nickname; //昵称
    public TextView detail;
    public TextView addButton;

    public ViewHolder(View view) {
      avatar = (RoundImageView) view.findViewById(R.id.item_conversion_img_head);
      nickname = (TextView) view.findViewById(R.id.item_conversion_tv_nick);
      detail = (TextView) view.findViewById(R.id.detailTextView);
      addButton = (TextView) view.findViewById(R.id.btn_add);

      avatar.setDefaultDrawable(R.drawable.default_head_icon);
      avatar.setImageBitmap(BitmapFactory.decodeResource(AppContext.getApplication().getResources(), R.drawable.default_ic_head));

      view.setTag(this);
    }
  }

}
