/*
 * Binds friend requests to rows of the same item layout the friend list uses, showing avatar,
 * nickname, description and a visible accept button. Each bind hooks the accept button to an
 * AcceptClickListener, which reports the row position to the PositionCallback set through
 * setListener. The users list is held by reference, so callers fill it and then call
 * notifyDataSetChanged.
 */
package com.elreria.android.hey.ui.im;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.dennis.view.image.RoundImageView;
import com.elreria.android.hey.R;
import com.elreria.android.hey.modle.HeyUserInfo;

import java.util.ArrayList;

/**
 * Friend notification list adapter.
 * <p/>
 */
public class MessageListAdapter extends BaseAdapter {

    private Context context;

    /**
     * Shared with the owning fragment; if it is null, the adapter reports zero rows.
     */
    ArrayList<HeyUserInfo> users;


    /**
     * May be null; AcceptClickListener checks it before use.
     */
    PositionCallback listener;

    public void setListener(PositionCallback listener) {
        this.listener = listener;
    }

    public MessageListAdapter(Context context, ArrayList<HeyUserInfo> users) {
        this.context = context;
        this.users = users;
    }

    @Override
    public int getCount() {
        return users != null ? users.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return getUser(i);
    }

    public HeyUserInfo getUser(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Unlike FriendListAdapter, this adapter does not animate recycled rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_friend, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // The position is captured on each bind, so a recycled row's button reports the row it now
        // shows.
        holder.agreeButton.setOnClickListener(new AcceptClickListener(this, position));
        // The avatar is requested with the no-argument getAvatarUrl, without a pixel size.
        holder.avatar.setImageWithURL(getUser(position).getAvatarUrl());
        holder.nickname.setText(getUser(position).getNickname());
        holder.description.setText(getUser(position).getFullDescreption());

        return convertView;
    }


    class ViewHolder {
        public RoundImageView avatar;
        public TextView nickname;
        public TextView description;
        public TextView agreeButton; //accept request

        public ViewHolder(View rootView) {
            this.avatar = (RoundImageView) rootView.findViewById(R.id.item_conversion_img_head);
            this.nickname = (TextView) rootView.findViewById(R.id.item_conversion_tv_nick);
            this.description = (TextView) rootView.findViewById(R.id.detailTextView);
            agreeButton = ((TextView) rootView.findViewById(R.id.btnAgree));

            // The accept button is shown here, while FriendListAdapter's holder hides it in the
            // same layout.
            agreeButton.setVisibility(View.VISIBLE);
            LinearLayout locationLayout = (LinearLayout) rootView.findViewById(R.id.locationLayout);
            locationLayout.setVisibility(View.GONE);

            rootView.setTag(this);
        }
    }
}
