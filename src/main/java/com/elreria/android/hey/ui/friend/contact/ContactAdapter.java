/*
 * Binds a list of ContactInfo rows to an adapter view through one layout resource, and maps rows
 * to sections keyed by the character code of each item's upper-cased section letter. getView
 * reuses rows through a ViewHolder kept as the view tag and fills in title, phone and avatar. It
 * then styles the right button by contact type and wires it to InviteClickListener,
 * AddClickListener or ItemClickListener, which call back through the shared listener field. A
 * section header appears only on the first row of each section, which is found by scanning the
 * items from the start.
 */
package com.elreria.android.hey.ui.friend.contact;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.android.dennis.view.image.RoundImageView;
import com.elreria.android.hey.R;
import com.elreria.android.hey.ui.friend.FriendItemListener;

import java.util.List;

public class ContactAdapter extends BaseAdapter implements SectionIndexer {

    /**
     * Looks up the row's child views once and stores itself as the view's tag, so getView can get
     * it back from a recycled row with getTag instead of searching again.
     */
    public class ViewHolder {
        TextView titleView, descView;
        TextView rightButton;
        RoundImageView avatarView;
        TextView sortKeyView;
        LinearLayout sortKeyLayout;

        public ViewHolder(View view) {
            titleView = (TextView) view.findViewById(R.id.titleView);
            descView = (TextView) view.findViewById(R.id.descView);
            sortKeyView = (TextView) view.findViewById(R.id.sort_key);
            sortKeyLayout = (LinearLayout) view.findViewById(R.id.sort_key_layout);
            rightButton = (TextView) view.findViewById(R.id.rightBtn);
            avatarView = (RoundImageView) view.findViewById(R.id.imgView);
            view.setTag(this);
        }
    }

    Context context;
    List<ContactInfo> items;
    /**
     * Package-visible so the click listener classes can read it when a tap happens; while it is
     * null, taps on buttons and rows do nothing.
     */
    FriendItemListener listener;
    private int layoutRes;

    @Override
    public Object getItem(int i) {
        return itemAt(i);
    }

    public ContactAdapter(Context context, int layoutRes, List<ContactInfo> items) {
        this.context = context;
        this.items = items;
        this.layoutRes = layoutRes;
    }

    public void setListener(FriendItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public ContactInfo itemAt(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ContactInfo item = itemAt(position);
        ViewHolder holder;

        // A null view means there is nothing to recycle, so a new row is inflated with no parent
        // and gets a fresh holder; otherwise the holder saved as the tag is reused.
        if (view == null) {
            view = LayoutInflater.from(context)
                    .inflate(layoutRes, null);
            holder = new ViewHolder(view);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Cleared first because a recycled row may still carry the row click from a HEY_USER item;
        // only that branch below sets it again.
        view.setOnClickListener(null);
        holder.titleView.setText(item.getPinyin());
        holder.descView.setText(item.getPhone());
		// A non-null avatar path selects loading from the item's avatar URL; otherwise the bundled
		// default head drawable is decoded from resources.
		if (item.getAvatarPath() != null){
			holder.avatarView.setImageWithURL(item.getAvatarUrl());
			Log.i("--getview", "position=" + position + ", " + item.toString());
		} else {
			holder.avatarView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.default_ic_head));
			Log.i("--getview null", "position=" + position + ", " + item.toString());
		}
		
        // Each branch sets the right button's background, padding, text and click handler, because
        // a recycled row keeps the settings of the item it showed before. CONTACT rows get a
        // bordered invite button that triggers onShare.
        if (item.getType() == ContactInfo.ContactType.CONTACT) {
            holder.rightButton.setBackgroundResource(R.drawable.textview_round_border);
            holder.rightButton.setTextColor(Color.parseColor("#48958d"));
            holder.rightButton.setPadding(20, 10, 20, 10);
            holder.rightButton.setText("推荐");
            holder.rightButton.setOnClickListener(new InviteClickListener(this, position));
        } else if (item.getType() == ContactInfo.ContactType.HEY_FRIEND) {
            holder.rightButton.setBackgroundResource(R.color.transparent);
            holder.rightButton.setTextColor(Color.WHITE);
            holder.rightButton.setText("已添加");
            holder.rightButton.setPadding(0, 0, 0, 0);
            holder.descView.setText("【嘿友】:" + item.getNickname());
            holder.rightButton.setOnClickListener(null);
        } else if (item.getType() == ContactInfo.ContactType.HEY_USER) {
            holder.rightButton.setText("");
            holder.rightButton.setBackgroundResource(R.drawable.addfd_btn);
            holder.rightButton.setPadding(0, 0, 0, 0);
            holder.descView.setText("【嘿用户】:" + item.getNickname());
            holder.rightButton.setOnClickListener(new AddClickListener(this, position));
            view.setOnClickListener(new ItemClickListener(this, position));
        } 

        // Section ids are character codes. For example, section letter "b" gives 'B' = 66, and the
        // header is shown only when this row is the first index whose letter also maps to 66.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            holder.sortKeyView.setText(item.getSectionLetter());
            String str = item.getSectionLetter().toUpperCase();
            char first = str.charAt(0);
            holder.sortKeyLayout.setVisibility(View.VISIBLE);
        } else {
            holder.sortKeyLayout.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = itemAt(i).getSectionLetter();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        if (getCount() > 0) {
            return itemAt(position).getSectionLetter().toUpperCase().charAt(0);
        } else {
            return -1;
        }
    }
}
