/*
 * Binds a list of friends to rows of the shared friend item layout, showing avatar, nickname,
 * description and a tick for users marked chosen. The list is the same ArrayList the owning
 * fragment fills and edits, so callers change it and then call notifyDataSetChanged. Recycled rows
 * run a ListAnimations animator unless setAnimate(false) was called, and each bind attaches a new
 * avatar listener that opens the profile.
 */
package com.elreria.android.hey.ui.im;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.dennis.view.image.RoundImageView;
import com.elreria.android.hey.R;
import com.elreria.android.hey.modle.HeyUserInfo;
import com.elreria.android.hey.util.ListAnimations;

import java.util.ArrayList;

/**
 * Adapter for friend
 */
public class FriendListAdapter extends BaseAdapter {

    /**
     * Read by FriendAvatarClickListener to launch the profile screen.
     */
    Context context;

    /**
     * Held by reference, not copied; if it is null, getCount reports zero rows.
     */
    ArrayList<HeyUserInfo> users;

    /**
     * True by default and checked only when a recycled row is bound again.
     */
    private boolean animate = true;

    public void setAnimate(boolean shouldAnimate) {
        this.animate = shouldAnimate;
    }

    public FriendListAdapter(Context context, ArrayList<HeyUserInfo> users) {
        this.context = context;
        this.users = users;
    }

    @Override
    public int getCount() {
        return users != null ? users.size() : 0;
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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The first bind inflates the layout and stores a ViewHolder in its tag; later binds reuse
        // that holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_friend, null);
            convertView.setTag(new ViewHolder(convertView));
        } else {
            if (animate) {
                // A reused row is animated from a value equal to its current width down to 0.
                ListAnimations
                        .createViewAnimator(convertView)
                        .setCurrentValue(convertView.getWidth())
                        .setEndValue(0.0);
            }
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        final HeyUserInfo userInfo = getUser(position);
        // A new listener on each bind keeps the avatar tied to the row's current user after
        // recycling.
        holder.avatar.setOnClickListener(new FriendAvatarClickListener(this, userInfo));
        // The 50dp size is converted to pixels and used as both the width and the height of the
        // requested avatar image.
        int avatarSize = com.elreria.android.hey.util.DensityUtil.dpToPx(context, 50.0F);
        holder.avatar.setImageWithURL(userInfo.getAvatarUrl(avatarSize, avatarSize));
        holder.nickname.setText(getUser(position).getNickname());
        holder.description.setText(getUser(position).getFullDescreption());

        // The other branch sets GONE, so a recycled row never keeps a stale tick.
        if (userInfo.isChoosed()) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setImageResource(R.drawable.tick_selected);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ViewHolder {
        public RoundImageView avatar;
        public TextView nickname;
        public TextView description;
        public TextView agreeButton; //accept request
        public ImageView checkBox;

        public ViewHolder(View rootView) {
            this.avatar = (RoundImageView) rootView.findViewById(R.id.item_conversion_img_head);
            this.nickname = (TextView) rootView.findViewById(R.id.item_conversion_tv_nick);
            this.description = (TextView) rootView.findViewById(R.id.detailTextView);
            this.agreeButton = (TextView) rootView.findViewById(R.id.btnAgree);
            this.checkBox = (ImageView) rootView.findViewById(R.id.checkbox);

            // MessageListAdapter uses the same layout, so this holder hides the accept button and
            // the location area here.
            this.agreeButton.setVisibility(View.GONE);
            LinearLayout locationLayout = (LinearLayout) rootView.findViewById(R.id.locationLayout);
            locationLayout.setVisibility(View.GONE);

            rootView.setTag(this);
        }
    }
}
