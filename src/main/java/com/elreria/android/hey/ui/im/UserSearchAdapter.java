/*
 * Binds user search results to rows showing an avatar, nickname and description, plus an add
 * button for users who are not friends. Each bind attaches new ItemClickListener and
 * AddButtonClickListener objects that carry the row position and forward taps to the one
 * OnItemActionListener set through setListener. The adapter reads the caller's list directly, so
 * callers change that list and then call notifyDataSetChanged.
 */
package com.elreria.android.hey.ui.im;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.dennis.view.image.RoundImageView;
import com.elreria.android.hey.R;
import com.elreria.android.hey.modle.HeyUserInfo;
import com.elreria.android.hey.util.AppContext;

import java.util.List;

public class UserSearchAdapter extends BaseAdapter {
    Context context;
    /**
     * The caller's list is held by reference, so its changes appear after notifyDataSetChanged.
     */
    List<HeyUserInfo> users;
    /**
     * May be null, and both click listeners check it before forwarding.
     */
    OnItemActionListener listener;

    public UserSearchAdapter(Context classify, List<HeyUserInfo> users) {
        this.context = classify;
        this.users = users;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {

        return getUser(position);
    }

    public HeyUserInfo getUser(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows are told apart only by position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.fragment_search_list_item, null);
            view.setTag(new ViewHolder(view));
        }
        HeyUserInfo info = getUser(position);
        ViewHolder tag = (ViewHolder) view.getTag();
        // Listeners are replaced on every bind because a recycled row may now show a different
        // position.
        view.setOnClickListener(new ItemClickListener(this, position));
        // Rebinding hides the add button on recycled rows that now show a friend.
        if (!info.isFriendship()) {
            tag.addButton.setVisibility(View.VISIBLE);
            tag.addButton.setOnClickListener(new AddButtonClickListener(this, position));
        } else {
            tag.addButton.setVisibility(View.GONE);
        }
        HeyUserInfo userInfo = getUser(position);
        // Rows without an avatar get the default head bitmap, so a recycled row does not keep
        // another user's picture.
        if (userInfo.getAvatar() != null) {
            tag.avatar.setImageWithURL(userInfo.getAvatarUrl());
        } else {
            tag.avatar.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.default_ic_head));
        }
        tag.nickname.setText(userInfo.getNickname());
        tag.description.setText(userInfo.getFullDescreption());
        return view;
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    public interface OnItemActionListener {
        void onItemClicked(int position);

        void onAddClicked(int position, View view);
    }

    /**
     * Looks up a row's views once, sets default avatar images and stores itself as the view's tag.
     */
    class ViewHolder {
        public RoundImageView avatar;
        public TextView nickname;
        public TextView description;
        public TextView addButton;

        public ViewHolder(View view) {
            this.avatar = (RoundImageView) view.findViewById(R.id.item_conversion_img_head);
            this.nickname = (TextView) view.findViewById(R.id.item_conversion_tv_nick);
            this.description = (TextView) view.findViewById(R.id.detailTextView);
            this.addButton = (TextView) view.findViewById(R.id.btn_add);
            this.avatar.setDefaultDrawable(R.drawable.default_head_icon);
            this.avatar.setImageBitmap(BitmapFactory.decodeResource(AppContext.getApplication().getResources(), R.drawable.default_ic_head));
            view.setTag(this);
        }
    }
}
