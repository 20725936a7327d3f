/*
 * Adapts one page of the plugin list for a grid. It shows up to eight plugins starting at index
 * start, each in a cell inflated from rc_wi_plugins with that plugin's icon and title.
 */
package com.elreria.android.hey.view.input;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elreria.android.hey.R;
import com.elreria.android.hey.view.input.a.PluginBase;

import java.util.List;

public class PluginGridAdapter extends BaseAdapter {

    /**
     * Index in items of this page's first cell.
     */
    int start;
    List<PluginBase> items;

    public PluginGridAdapter(int start, List<PluginBase> items) {
        this.start = start;
        this.items = items;
    }

    @Override
    public int getCount() {
        // For example, 11 plugins with start 8 give 3 cells, while start 0 gives the full 8.
        return Math.min(items.size() - start, 8);
    }

    @Override
    public Object getItem(int position) {
        return items.get(start + position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are absolute indices into items, so they stay distinct across pages.
        return start + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.rc_wi_plugins, null);
        }

        ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
        TextView title = (TextView) convertView.findViewById(R.id.title);

        // Binding is skipped for an index past the end of the list.
        if (start + position < items.size()) {
            PluginBase pb = items.get(start + position);
            icon.setImageDrawable(pb.getIcon(parent.getContext()));
            title.setText(pb.getTitle(parent.getContext()));
        }
        return convertView;
    }
}
