/*
 * Adapts a list of AddFriendItem entries for a list view, showing each entry's icon, title and
 * description in a row. The caller's list is held by reference, so changes to it show after a
 * data-set change notification.
 */
package com.elreria.android.hey.ui.friend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elreria.android.hey.R;

import java.util.List;

class AddFriendAdapter extends BaseAdapter {
  Context context;
  List<AddFriendItem> items;

  public AddFriendAdapter(Context context, List<AddFriendItem> list) {
    this.context = context;
    this.items = list;
  }

  @Override
  public int getCount() {
    return items.size();
  }

  public AddFriendItem getItemAt(int i) {
    return items.get(i);
  }

  @Override
  public Object getItem(int i) {
    return getItemAt(i);
  }

  @Override
  public long getItemId(int i) {
    // Every row reports id 0, so ids cannot tell rows apart.
    return 0L;
  }

  @Override
  public View getView(int i, View view, ViewGroup viewgroup) {
    // A fresh row is inflated on each call and the recycled view is ignored, so every call pays
    // for a full inflate and lookup of the three child views.
    RelativeLayout relativelayout = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.activity_add_friend_item, null, false);
    AddFriendItem addfrienditem = getItemAt(i);
    ImageView imageview = (ImageView)relativelayout.findViewById(R.id.imgView);
    TextView textview = (TextView)relativelayout.findViewById(R.id.titleView);
    TextView textview1 = (TextView)relativelayout.findViewById(R.id.descView);
    imageview.setImageResource(addfrienditem.iconRes);
    textview.setText(addfrienditem.title);
    textview1.setText(addfrienditem.description);
    return relativelayout;
  }
}
