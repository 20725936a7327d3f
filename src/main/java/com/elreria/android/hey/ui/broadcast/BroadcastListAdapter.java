/*
 * List adapter that renders broadcasts as either plain-text or rich rows, choosing the layout from
 * each item's type and binding it through a view holder. Rows are grouped by a time-tip string. A
 * row shows its time tip only when it is the first item carrying that tip, and nextTimeTipIndex
 * lets the scroll listener find where the next group starts. updateItem replaces one element and
 * rebinds just that row; the rebind needs setListView to have been called first, and without it
 * only the data changes.
 */
package com.elreria.android.hey.ui.broadcast;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.elreria.android.hey.R;
import com.elreria.android.hey.modle.HeyBroadcastInfo;
import com.elreria.android.hey.util.ToastUtil;

import java.util.List;

public class BroadcastListAdapter extends BaseAdapter {
    Context context;
    List<HeyBroadcastInfo> items;
    OnBroadcastItemClickListener listener = null;
    LayoutInflater inflater;
    private ListView listView;

    @Override
    public Object getItem(int position) {
        return getBroadcastInfo(position);
    }

    BroadcastListAdapter(Activity activity, List<HeyBroadcastInfo> items) {
        this.context = activity;
        this.items = items;
        this.inflater = LayoutInflater.from(activity);
    }

    public void setItems(List<HeyBroadcastInfo> items) {
        this.items = items;
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public void setListener(OnBroadcastItemClickListener listener) {
        this.listener = listener;
    }

    public void updateItem(HeyBroadcastInfo info, int position) {
        items.set(position, info);

        refreshVisibleItem(position);
    }

    /**
     * The row view is found by offsetting the adapter position by the first visible position:
     * position 7 with first visible 5 is child 2. For an off-screen row, getChildAt yields null
     * and bindView inflates a detached view, leaving the screen unchanged.
     */
    private void refreshVisibleItem(int position) {
        if (listView != null) {
            int firstVisiblePos = this.listView.getFirstVisiblePosition();
            bindView(position, this.listView.getChildAt(position - firstVisiblePos));
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Returns null when the list is empty or the position is at or past the end, showing a toast
     * in the latter case, so callers get null rather than an exception for those indices.
     */
    public HeyBroadcastInfo getBroadcastInfo(int position) {
        HeyBroadcastInfo info = null;
        if (items.size() != 0) {
            if (position >= items.size()) {
                ToastUtil.showToast("超出大小");
            }else {
                info = items.get(position);
            }
        }
        return info;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        HeyBroadcastInfo item = getBroadcastInfo(position);
        // Any positive type maps to view type 1, and zero or negative maps to 0, matching the two
        // types reported by getViewTypeCount.
        return item.getType() > 0 ? 1 : 0;
    }

    private View bindView(int position, View itemView) {
        BroadcastViewHolder holder = null;
        TextBroadcastViewHolder holder2 = null;

        HeyBroadcastInfo item = getBroadcastInfo(position);
        int viewType = getItemViewType(position);

        // ListView only recycles a view into a row of the same view type, so the holder pulled
        // from the tag matches the branch taken.
        if (itemView == null) {
            if (viewType == HeyBroadcastInfo.TYPE_TEXT) {
                itemView = inflater.inflate(
                        R.layout.fragment_broadcast_list_item_msg, null);
                holder2 = new TextBroadcastViewHolder(itemView);
            } else {
                itemView = inflater.inflate(
                        R.layout.fragment_broadcast_list_item_richmsg, null);
                holder = new BroadcastViewHolder(itemView);
            }
        } else {
            if (viewType == HeyBroadcastInfo.TYPE_TEXT) {
                holder2 = (TextBroadcastViewHolder) itemView.getTag();
            } else {
                holder = (BroadcastViewHolder) itemView.getTag();
            }
        }

        itemView.setOnClickListener(new ItemClickListener(this, position));

        // True only for the first row of its time group. With tips A, A, B, rows 0 and 2 get true
        // and row 1 gets false.
        boolean hasTimeTip = position == indexOfTimeTip(getTimeTip(position))
                ? true : false;

        if (viewType == HeyBroadcastInfo.TYPE_TEXT) {
            if(holder2!=null) {
                holder2.bind(item, position, hasTimeTip, listener);
            }
        } else {
            if(holder!=null) {
                holder.bind(item, position, hasTimeTip, listener);
            }
        }

        return itemView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView);
    }

    public int indexOfTimeTip(String timeTip) {
        int index = -1;
        for (int i = 0; i < items.size(); i++) {
            if (getBroadcastInfo(i).getTimeTip().equals(timeTip)) {
                index = i;
                break;
            }
        }
        return index;
    }

    public String getTimeTip(int position) {
        return getBroadcastInfo(position).getTimeTip();
    }

    /**
     * Scans forward from the row after position and returns the first index whose tip differs, or
     * -1 if all later rows share it. For tips A, A, B and position 0 the result is 2.
     */
    public int nextTimeTipIndex(String currTimeTip, int position) {
        int index = -1;
        for (int i = position + 1; i < items.size(); i++) {
            if (!items.get(i).getTimeTip().equals(currTimeTip)) {
                index = i;
                break;
            }
        }
        return index;
    }
}
